/*
 * Enables the login form's verify-code button while the watched field has text and disables it
 * once the field empties, acting after each edit completes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class ThirdButtonWatcher implements TextWatcher {
	final LoginPage form;

	ThirdButtonWatcher(LoginPage page) {
		this.form = page;
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
		// Do nothing
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
		// Do nothing
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (editable.toString().length() > 0) {
			this.form.verifyCodeButton.setEnabled(true);
		} else {
			// Length is never negative, so this branch runs for every empty field.
			if (editable.toString().length() == 0) {
				this.form.verifyCodeButton.setEnabled(false);
			}
		}
	}

}
