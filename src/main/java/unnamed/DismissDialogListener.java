/*
 * Cancel button of the disable dialog: it only dismisses the dialog, so the owner's uncheckBox
 * keeps its checked state.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final AccountSettingsFragment owner;

	DismissDialogListener(AccountSettingsFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
