/*
 * Waits the tab view's refresh interval in seconds on a background thread, then posts message 0 to
 * the given handler, which ContactsTabView supplies as its RefreshHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class AutoRefreshThread extends Thread {
	final ContactsTabView tabView;
	private Handler handler;

	public AutoRefreshThread(ContactsTabView tabView, Handler handler) {
		this.tabView = tabView;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000 * this.tabView.refreshIntervalSeconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message message = this.handler.obtainMessage();
		message.what = 0;
		this.handler.sendMessage(message);
		super.run();
	}
}
