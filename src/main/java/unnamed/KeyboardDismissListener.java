/*
 * Cancel button of the change-password dialog: it hides the soft keyboard opened for the password
 * field, then cancels the dialog, so no password change is sent. The input manager and the field
 * come from showChangePasswordDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class KeyboardDismissListener implements DialogInterface.OnClickListener {

	final AccountSettingsFragment owner;
	final InputMethodManager inputManager;
	final EditText passwordField;

	KeyboardDismissListener(AccountSettingsFragment owner,
			InputMethodManager inputManager, EditText passwordField) {
		super();
		this.owner = owner;
		this.inputManager = inputManager;
		this.passwordField = passwordField;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CommonUtils.hideSoftKeyboard(inputManager, passwordField);
		dialog.cancel();
	}

}
