/*
 * Dialog button handler that dismisses the dialog and then, when a login bundle exists and the
 * contact adapter holds at least one item, passes command 141 with the account to the page's
 * groupHelper.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

final class RefreshGroupClickListener implements
		DialogInterface.OnClickListener {

	RefreshGroupClickListener(ContactsPage contacts) {
		host = contacts;
	}

	final ContactsPage host;

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		Bundle loginBundle = LoginState.getLoginBundle();

		if (loginBundle != null && host.contactAdapter.getCount() > 0) {
			Bundle request = new Bundle();
			request.putString("account", loginBundle.getString("account"));
			request.putInt("cmd_int", 141);

			host.groupHelper.onData(request);

		}
	}
}
