package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Runs on the UI thread: tells that the weibo account stored for this login has to be bound again.
 */
final class ShowRetrieveDialogTask implements Runnable {

	final Activity activity;

	ShowRetrieveDialogTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new AlertDialog.Builder(activity).setTitle(R.string.alert_pop_title).setMessage(R.string.message_pop_content)
				.setPositiveButton(R.string.ok, null).show();
	}
}
