package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Runs a BaseAlertDialog's button messages: BUTTON_POSITIVE/NEGATIVE/NEUTRAL call the listener
 * in msg.obj, and 1 (sent after every button click) dismisses the dialog in msg.obj.
 */
public final class AlertHandler extends Handler {
	private static final int MSG_DISMISS_DIALOG = 1;
	private final DialogInterface dialog;

	public AlertHandler(DialogInterface dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DialogInterface.BUTTON_POSITIVE:
		case DialogInterface.BUTTON_NEGATIVE:
		case DialogInterface.BUTTON_NEUTRAL:
			((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
			break;
		case MSG_DISMISS_DIALOG:
			((DialogInterface) msg.obj).dismiss();
			break;
		default:
			break;
		}
	}
}
