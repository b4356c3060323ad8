/*
 * Text watcher that enables the reset screen's OK button while the watched field has any text and
 * disables it when the field becomes empty. beforeTextChanged and onTextChanged do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavivex.android.ecp.ResetPwdActivity;

public final class ResetPwdOkButtonWatcher implements TextWatcher {
    public ResetPwdOkButtonWatcher(final ResetPwdActivity activity) {
        super();
        this.activity = activity;
    }
    
    public final void afterTextChanged(final Editable editable) {
        // The check runs on the final text, so a paste, a multi-character delete or a lone space
        // is judged only by the resulting length.
        if (editable.toString().length() > 0) {
            ResetPwdActivity.getOkButton(this.activity).setEnabled(true);
            return;
        }
        if (editable.toString().length() == 0) {
            ResetPwdActivity.getOkButton(this.activity).setEnabled(false);
            return;
        }
    }
    
    public final void beforeTextChanged(final CharSequence text, final int start, final int count,
            final int after) {
    }
    
    public final void onTextChanged(final CharSequence text, final int start, final int before,
            final int count) {
    }
    
    final ResetPwdActivity activity;
}
