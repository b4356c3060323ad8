/*
 * Enables the verify page's confirm button while the code field holds any text, and disables it
 * when the field is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class SmsInputWatcher implements TextWatcher {
    final VerifyCodePage page;

    SmsInputWatcher(VerifyCodePage page) {
        this.page = page;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Spaces count here, so blank input enables the button; onClick then trims it and shows a
        // toast.
        if (s.toString().length() > 0) {
            page.confirmButton.setEnabled(true);
        } else if (s.toString().length() == 0) {
            page.confirmButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
