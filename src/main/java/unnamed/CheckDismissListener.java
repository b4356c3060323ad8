/*
 * Confirm button of the enable dialog: it checks the owner's uncheckBox and then dismisses the
 * dialog, so the box changes only on confirmation.
 */
package unnamed;

import android.content.DialogInterface;

final class CheckDismissListener implements DialogInterface.OnClickListener {

	final AccountSettingsFragment owner;

	CheckDismissListener(AccountSettingsFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.uncheckBox.setChecked(true);
		dialog.dismiss();
	}

}
