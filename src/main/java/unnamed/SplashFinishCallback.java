/*
 * Relays the intro pager's last-screen left swipe to SplashPage.launchMainPage.
 */
package unnamed;

final class SplashFinishCallback implements OnLastScreenMoveLeftListener {
    final SplashPage page;

    SplashFinishCallback(SplashPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onLastScreenMoveLeft() {
        this.page.launchMainPage();
    }
}
