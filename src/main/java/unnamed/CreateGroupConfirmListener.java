/*
 * Confirm-button handler that sends a request to add the selected contacts under did, after it
 * checks the network and the login state. Member names and ids come from the page's
 * selectedContacts. The request is dispatched to the main activity as message 49, and the page's
 * progressDialog is replaced with a new progress dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

final class CreateGroupConfirmListener implements
		DialogInterface.OnClickListener {

	CreateGroupConfirmListener(ContactsPage contactsPage, String did) {
		this.host = contactsPage;
		this.did = did;
	}

	final ContactsPage host;
	final String did;

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		if (!NetworkUtil.isNetworkAvailable(host.context)) {
			CommonUtils.showToast(host.context,
					R.string.network_set_no_connection);
		} else {
			Bundle loginBundle = LoginState.getLoginBundle();

			if (loginBundle != null) {
				String account = loginBundle.getString("account");

				// If did is the logged-in account itself, only a toast is shown and nothing is
				// sent.
				if (did.equals(account)) {

					CommonUtils
							.showToast(host.context, R.string.create_group);
				} else {
					Bundle request = new Bundle();
					request.putString("account", account);
					request.putString("did", did);
					request.putString("type", "1");
					request.putString("ecp_account", did);

					// 这里传输过去的都是成员
					ArrayList memberNames = new ArrayList();
					ArrayList memberIds = new ArrayList();

					for (ContactItem item : (ArrayList<ContactItem>) host.selectedContacts) {
						memberNames.add(item.name);
						memberIds.add(item.id);
					}
					// With no selected contacts, both member lists are left out of the request
					// instead of being sent empty.
					if (memberNames.size() > 0) {
						request.putStringArrayList("groupIdAddArray",
								memberNames);
						request.putStringArrayList("groupnames_array",
								memberIds);
					}
					((MainFrontActivity) host.activity).dispatchMessage(
							49, request);
					host.progressDialog = CommonUtils.showProgressDialog(
							host.context
									.getString(
											R.string.dialog_message_submitting,
											host.context
													.getString(R.string.add_ecp_friends)),
							host.context);
				}
			}
		}
	}
}
