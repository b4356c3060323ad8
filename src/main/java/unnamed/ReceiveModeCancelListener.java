/*
 * Dialog button listener that cancels the activity's options alert dialog when clicked, whichever
 * button triggered it; it changes no settings.
 */
package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.MessageDialogActivity;

public final class ReceiveModeCancelListener implements DialogInterface.OnClickListener {
    final MessageDialogActivity activity;

    /**
     * 取消点击监听
     */
    public ReceiveModeCancelListener(MessageDialogActivity messageDialogActivity) {
        this.activity = messageDialogActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MessageDialogActivity.getOptionsAlertDialog(activity).cancel();
    }
}
