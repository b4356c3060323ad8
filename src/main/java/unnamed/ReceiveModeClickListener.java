/*
 * Confirms the receive-mode choice. It cancels and dismisses the options dialog, then, if logged
 * in, reads the remind checkbox and dispatches command 41 with the account and the mode; without a
 * login it only shows a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quavivex.android.ecp.MessageDialogActivity;

public final class ReceiveModeClickListener implements DialogInterface.OnClickListener {
    final MessageDialogActivity activity;

    /**
     * 接受消息模式点击监听
     */
    public ReceiveModeClickListener(MessageDialogActivity messageDialogActivity) {
        this.activity = messageDialogActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MessageDialogActivity.getOptionsAlertDialog(activity).cancel();
        MessageDialogActivity.getOptionsAlertDialog(activity).dismiss();
        if (LoginState.getLoginBundle() == null) {
            CommonUtils.showToast(activity, "未登陆，userId为空");
        } else {
            // Checked maps to ChatMode.ON and unchecked to ChatMode.OFF; the value is stored under
            // the key spelled "reciveMode".
            String mode = MessageDialogActivity.getRemindCheckBox(activity).isChecked() ? ChatMode.ON
                    : ChatMode.OFF;
            Bundle setReciveMode = new Bundle();
            setReciveMode.putString("account", LoginState.getLoginBundle()
                    .getString("account"));
            setReciveMode.putString("reciveMode", mode);
            activity.dispatchCommand(41, setReciveMode);
        }
    }
}
