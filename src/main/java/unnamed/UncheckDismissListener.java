/*
 * Confirm button of the disable dialog: it clears the owner's uncheckBox and then dismisses the
 * dialog, so the box changes only on confirmation.
 */
package unnamed;

import android.content.DialogInterface;

final class UncheckDismissListener implements DialogInterface.OnClickListener {

	final AccountSettingsFragment owner;

	UncheckDismissListener(AccountSettingsFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.uncheckBox.setChecked(false);
		dialog.dismiss();
	}

}
