/*
 * Enables the login form's submit button while the watched field has text and disables it when the
 * field empties, after each edit completes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class SecondButtonWatcher implements TextWatcher {
	final LoginPage form;

	SecondButtonWatcher(LoginPage page) {
		this.form = page;
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
		// Do nothing
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// Do nothing
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (editable.toString().length() > 0) {
			this.form.submitButton.setEnabled(true);
		} else {
			// Length is never negative, so this runs for every empty field.
			if (editable.toString().length() == 0) {
				this.form.submitButton.setEnabled(false);
			}
		}
	}

}
