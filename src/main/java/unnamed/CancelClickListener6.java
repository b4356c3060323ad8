/*
 * Dialog button handler that cancels its dialog, so any cancel listener set on that dialog runs
 * too.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener6 implements
		DialogInterface.OnClickListener {

	CancelClickListener6(ContactsPage contact) {
		this.host = contact;
	}

	final ContactsPage host;

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();

	}

}
