/*
 * Switches the change-password field between plain and masked text as its see-password box is
 * ticked or cleared. It then puts the cursor back at the end of the text so typing continues where
 * it left off.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final AccountSettingsFragment owner;
	final EditText passwordField;

	PasswordVisibilityListener(AccountSettingsFragment owner,
			EditText passwordField) {
		super();
		this.owner = owner;
		this.passwordField = passwordField;
	}

	@Override
	public final void onCheckedChanged(CompoundButton cBox,
			boolean isChecked) {
		// Checked shows the characters; unchecked masks them again.
		if (isChecked) {
			passwordField
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			passwordField
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		Editable etext = passwordField.getText();
		if (etext != null) {
			Selection.setSelection(etext, etext.length());
		}
	}

}
