/*
 * Cancel button of the enable dialog: it closes the dialog and leaves the owner's uncheckBox as it
 * was.
 */
package unnamed;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {

	final AccountSettingsFragment owner;

	CloseDialogListener(AccountSettingsFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
