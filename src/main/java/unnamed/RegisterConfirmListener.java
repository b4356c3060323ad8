/*
 * Dialog button handler for the register screen that cancels the dialog and then opens the
 * device's wireless settings, using the context obtained from the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.RegisterActivity;

public final class RegisterConfirmListener implements DialogInterface.OnClickListener {
    public RegisterConfirmListener(final RegisterActivity activity) {
        super();
        this.activity = activity;
    }
    
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        CommonUtils.openWirelessSettings(RegisterActivity.getContext(this.activity));
    }
    
    final RegisterActivity activity;
}
