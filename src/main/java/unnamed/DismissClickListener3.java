/*
 * Dialog button handler that cancels and then dismisses its dialog, so the cancel listener runs
 * before the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener {

	DismissClickListener3(ContactsPage host) {
		this.host = host;
	}

	final ContactsPage host;

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();
		dialog.dismiss();

	}

}
