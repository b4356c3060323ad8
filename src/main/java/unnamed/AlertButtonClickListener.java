/*
 * Turns a tap on one of a dialog's three buttons into handler messages. onClick finds which of the
 * controller's positive, negative or neutral buttons was tapped and sends a copy of that button's
 * stored message, if there is one. Then, whatever was tapped, it posts a dismiss request carrying
 * the dialog interface to the controller's handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.quavivex.android.ecp.customview.BaseAlertController;

public final class AlertButtonClickListener implements View.OnClickListener {
	
	final BaseAlertController controller;
	
	public AlertButtonClickListener(BaseAlertController controller) {
		this.controller = controller;
	}
	
	static final int MSG_DISMISS_DIALOG = 1;
	
	@Override
	public void onClick(View v) {
        Message m = null;
        if (v == BaseAlertController.getPositiveButton(controller) && BaseAlertController.getPositiveMessage(controller) != null) {
            // Message.obtain(Message) copies what, args, obj and target, so the stored message is
            // never sent itself and can serve later taps.
            m = Message.obtain(BaseAlertController.getPositiveMessage(controller));
        } else if (v == BaseAlertController.getNegativeButton(controller) && BaseAlertController.getNegativeMessage(controller) != null) {
            m = Message.obtain(BaseAlertController.getNegativeMessage(controller));
        } else if (v == BaseAlertController.getNeutralButton(controller) && BaseAlertController.getNeutralMessage(controller) != null) {
            m = Message.obtain(BaseAlertController.getNeutralMessage(controller));
        }

        if (m != null) {
            m.sendToTarget();
        }

        BaseAlertController.getHandler(controller).obtainMessage(
                MSG_DISMISS_DIALOG, BaseAlertController.getDialogInterface(controller)).sendToTarget();
    }
}
