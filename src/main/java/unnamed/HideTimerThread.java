package unnamed;

import android.os.Message;

/**
 * This thread only waits. The hide itself runs through the panel's handler.
 */
final class HideTimerThread extends Thread {

	final RecommendPanel panel;

	HideTimerThread(RecommendPanel manager) {
		this.panel = manager;
	}

	// Waits ten seconds, then asks the panel to hide its loading layout.
	@Override
	public final void run() {
		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Message msg = new Message();
		panel.hideHandler.sendMessage(msg);
	}
}
