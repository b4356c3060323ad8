/*
 * Dialog button handler that does nothing, leaving the click to whatever the dialog does by
 * itself.
 */
package unnamed;

import android.content.DialogInterface;

final class NoopDialogClickListener implements DialogInterface.OnClickListener {
	final NameCardEditor page;

	NoopDialogClickListener(NameCardEditor page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// donothing
	}
}
