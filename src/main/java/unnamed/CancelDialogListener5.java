/*
 * Dialog button listener that cancels and then dismisses the dialog it was clicked on, whichever
 * button index it receives.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener that closes the dialog when called.
 */
final class CancelDialogListener5 implements DialogInterface.OnClickListener {
	final  LocalContactView    owner;

	CancelDialogListener5(LocalContactView localContactView) {
		owner=localContactView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
