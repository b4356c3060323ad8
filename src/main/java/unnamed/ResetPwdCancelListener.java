/*
 * Dialog button handler for the reset-password screen that only cancels the dialog; the activity
 * given to the constructor is kept in a field.
 */
package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.ResetPwdActivity;

public final class ResetPwdCancelListener implements DialogInterface.OnClickListener {
    public ResetPwdCancelListener(final ResetPwdActivity activity) {
        super();
        this.activity = activity;
    }
    
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
    
    final ResetPwdActivity activity;
}
