/*
 * On dialog cancel, empties the page's selected-contact list, so the next selection starts from
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

final class ClearOnCancelListener3 implements DialogInterface.OnCancelListener {
	
	ClearOnCancelListener3(ContactsPage home) {
		this.host = home;
	}
	final ContactsPage host;
	@Override
	public final void onCancel(DialogInterface dialog) {
		host.selectedContacts.clear();
		
	}

}
