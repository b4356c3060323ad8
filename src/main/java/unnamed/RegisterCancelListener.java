/*
 * Dialog button handler for the register screen that only cancels the dialog; the activity given
 * to the constructor is kept in a field.
 */
package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.RegisterActivity;

public final class RegisterCancelListener implements DialogInterface.OnClickListener {
    public RegisterCancelListener(final RegisterActivity activity) {
        super();
        this.activity = activity;
    }
    
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
    
    final RegisterActivity activity;
}
