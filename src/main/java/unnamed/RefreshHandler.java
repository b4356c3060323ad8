/*
 * Main-thread handler for a ContactsTabView: message 0 refreshes the pull-to-refresh timestamp,
 * message 1 first shows a network error toast, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RefreshHandler extends Handler {
	final ContactsTabView tabView;

	RefreshHandler(ContactsTabView tabView, Looper looper)
	{
		super(looper);
		this.tabView = tabView;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 0:
			this.tabView.updateTimestamp();
			break;
		case 1:

			CommonUtils.makeToast(this.tabView.context, this.tabView.context.getString(R.string.yl_str_back_network_err)).show();
			this.tabView.updateTimestamp();
		}
	}
}
