/*
 * Runnable that SplashPage2 posts to call its navigateHome later.
 */
package unnamed;

final class SplashDelayTask implements Runnable {
	final SplashPage2 page;

	SplashDelayTask(SplashPage2 page) {
		this.page = page;
	}

	@Override
	public final void run() {
		this.page.navigateHome();
	}
}
