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
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// The dialog always closes. Groups are requested only when the user is logged in and the
		// list already has rows.
		paramDialogInterface.dismiss();
		Bundle loginBundle = LoginState.getLoginBundle();

		if (loginBundle != null && host.contactAdapter.getCount() > 0) {
			Bundle localBundle = new Bundle();
			localBundle.putString("account", loginBundle.getString("account"));
			localBundle.putInt("cmd_int", 141);

			host.groupHelper.onData(localBundle);

		}
	}
}
