/*
 * Checks the new password typed into the change-password dialog and, when it passes, starts the
 * change by sending message 185 with the new password and the account details. The checks run in
 * order: not empty, at least six characters, only letters, digits and underscore, then different
 * from the starting password.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quavivex.android.ecp.MainFrontActivity;

final class PasswordChangeListener implements DialogInterface.OnClickListener {

	final AccountSettingsFragment owner;
	final InputMethodManager inputManager;
	final EditText passwordField;
	final String oldPassword;

	PasswordChangeListener(AccountSettingsFragment owner,
			InputMethodManager inputManager, EditText passwordField, String oldPassword) {
		super();
		this.owner = owner;
		this.inputManager = inputManager;
		this.passwordField = passwordField;
		this.oldPassword = oldPassword;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The keyboard is hidden before any check, so it closes even when a toast then reports a
		// rejected entry.
		CommonUtils.hideSoftKeyboard(inputManager, passwordField);
		String newPassword = passwordField.getText().toString();
		if (TextUtils.isEmpty(newPassword)) {
			CommonUtils.showToast(owner.context,
					R.string.inputNewPassword);
		} else if (newPassword.length() < 6) {
			CommonUtils.showToast(owner.context,
					R.string.passwordMin);
		} else {
			// Exactly 16 characters only adds a toast. The checks carry on, so a valid
			// 16-character password is still sent.
			if (newPassword.length() == 16) {
				CommonUtils.showToast(owner.context,
						R.string.passwordMax);
			}
			if (!AccountSettingsFragment.isAlphanumeric(newPassword)) {
				CommonUtils.showToast(owner.context,
						R.string.password_invalid);
			} else {
				if (!newPassword.equals(oldPassword)) {
					owner.progressDialog = CommonUtils.showProgressDialog(
							owner.context.getString(R.string.actionTip, owner
									.context.getResources().getString(
											R.string.modify_password)),
							owner.context);
					// Account and ecpnumber are copied from the login bundle. restoreState handles
					// the same code 185 and, on success, stores newPasswd as the password.
					if (LoginState.getLoginBundle() != null) {
						Bundle bundle = new Bundle();
						bundle.putString("newPasswd", newPassword);
						bundle.putString("account", LoginState
								.getLoginBundle().getString("account"));
						bundle.putString("ecpnumber", LoginState
								.getLoginBundle().getString("ecpnumber"));
						((MainFrontActivity) owner.activity)
								.dispatchMessage(185,
										bundle);
					}
				}
			}
		}
	}

}
