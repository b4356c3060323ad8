/*
 * Applies a contact list response through the base ContactSaveOperation and reports success to
 * UpdateUserAction. The constructor stores the logged-in account on the action, and execute uses
 * that account for the sync done for action type 4.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.io.IOException;

final class UpdateUserTask2 extends ContactSaveOperation {

	public static final int TASK_TYPE = -131095;
	final UpdateUserAction action;

	public UpdateUserTask2(UpdateUserAction action, Context context, ContactListResponse request,
			Account account) {
		super(context, request, null);
		this.action = action;
		// Runs at construction, before the task is queued, so the account is already set when
		// execute reads it.
		this.action.account = LoginState.getLoginBundle().getString("account");
	}

	@Override
	public int getRetryCount() {
		return -131095;
	}

	@Override
	public void execute() throws OperationApplicationException, RemoteException,
			IOException {
		UpdateUserEvent event = new UpdateUserEvent();
		ContactListResponse response = this.request;
		switch (response.actionType) {
		default:
			break;
		case 4:
			this.action.dataService.syncContactUpdate(action.account, response);
			break;
		}
		// Contacts are saved when the total is positive or the action type is 2; type 4 syncs
		// first and also saves when its total is positive.
		if (response.total > 0 || response.actionType == 2) {
			if (response.actionType == 1)
				response.setTotal(response.total);
			saveContacts(response);
		}
		// An exception above leaves execute() before any event is submitted.
		event.success = true;
		this.submit(event, Priority.WAKE_UP);
	}
}
