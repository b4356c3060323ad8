/*
 * Enables LoginPage's send-code button once the account field holds text and disables it when the
 * field is emptied; the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class  AccountTextWatcher2 implements  TextWatcher {
    final LoginPage owner;

    AccountTextWatcher2(LoginPage page) {
        super();
        this.owner = page;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Length is taken after each edit without trimming, so a single space already enables the
        // button.
        if(editable.toString().length() > 0) {
            this.owner.sendCodeButton.setEnabled(true);
        }
        else if(editable.toString().length() == 0) {
            this.owner.sendCodeButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
