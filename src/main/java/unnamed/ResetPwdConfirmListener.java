/*
 * Dialog button handler for the reset-password screen that cancels the dialog and then opens the
 * device's wireless settings, using the context obtained from the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.ResetPwdActivity;

public final class ResetPwdConfirmListener implements DialogInterface.OnClickListener {
    public ResetPwdConfirmListener(final ResetPwdActivity activity) {
        super();
        this.activity = activity;
    }
    
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        CommonUtils.openWirelessSettings(ResetPwdActivity.getContext(this.activity));
    }
    
    final ResetPwdActivity activity;
}
