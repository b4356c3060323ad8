/*
 * Confirm-button handler for the quit dialog. It dispatches request 77 with the account, group
 * owner, group id and the logged-in account as rosterid. It then shows a waiting dialog in the
 * page's progressDialog, which result 48 cancels, and dismisses the confirmation.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quavivex.android.ecp.MessageMain;

final class QuitGroupClickListener implements DialogInterface.OnClickListener {
	QuitGroupClickListener(DiscussionMessagePage page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bundle args = new Bundle();
		args.putString("account", page.account);
		// Reads currentGroup without a null check, so the group must be loaded before the dialog
		// is confirmed.
		args.putString("gowner", page.currentGroup.owner);
		args.putString("gid", page.currentGroup.groupId);
		args.putString("rosterid", LoginState.getLoginBundle().getString("account"));
		((MessageMain) page.context).dispatchMessage(77, args);
		page.progressDialog = CommonUtils.showProgressDialog(
				((MessageMain) page.context).getString(R.string.in_process_of_please_wait,
				((MessageMain) page.context).getString(R.string.exit_multi_session)), page.context);
		dialog.dismiss();
	}

	final DiscussionMessagePage page;
}
