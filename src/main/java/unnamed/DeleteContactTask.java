/*
 * Deletes the stored contact row for the account. When that row held a positive local id, the same
 * request is re-targeted at that id with actionType 1 and passed to saveContacts. Any exception
 * turns into success false, and a DeleteContactResult is submitted in every case.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

final class DeleteContactTask extends ContactSaveOperation {
	public static final int CANCEL_COMMAND_ID = -131096;
	private String account2;
	final DeleteContactAction action;

	/**
	 * The Account parameter is not used; null is passed to the superclass instead.
	 */
	public DeleteContactTask(final DeleteContactAction action, final Context context, final ContactListResponse request, final Account account, final String account2) {
		super(context, request, null);
		this.action = action;
		this.account2 = account2;
	}

	@Override
	public final int getRetryCount() {
		return CANCEL_COMMAND_ID;
	}

	@Override
	public final void execute() {
		final DeleteContactResult result = new DeleteContactResult();
		try {
			// The phone's contact id is read before deleteContact removes the row that holds it.
			final int extraDataCount = action.contactDao.getLocalContactId(account2, request.getContactId());
			final ContactListResponse response = request;
			action.contactDao.deleteContact(account2, response);
			// total is reused to hold the local id: 42 gives total 42 and then setContactId(42),
			// while 0 or less skips saveContacts.
			response.total = extraDataCount;
			// The phone's contact goes too, when the row named one.
			if (response.total > 0) {
				response.actionType = 1;
				response.setContactId(extraDataCount);
				saveContacts(response);
			}
			result.success = true;
		} catch (final Exception e) {
			result.success = false;
		}
		submit(result, Priority.WAKE_UP);
	}
}
