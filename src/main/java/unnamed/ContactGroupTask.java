/*
 * Calls ContactDao2.getGroupNames for the account and contact, copies the list into a String array
 * and submits it with the request fields echoed back.
 */
package unnamed;

import java.util.ArrayList;

public final class ContactGroupTask extends Task {

	public static final int TASK_TYPE = -131175;
	final ContactGroupAction action;
	int contactId;
	int cmd;
	String ecpAccount;
	String account;

	public ContactGroupTask(ContactGroupAction action, String account,
			String ecpAccount, int contactId, int actionType) {
		super(0);
		this.action = action;
		this.account = account;
		this.ecpAccount = ecpAccount;
		this.contactId = contactId;
		this.cmd = actionType;
	}

	@Override
	public int getRetryCount() {
		return TASK_TYPE;
	}

	@Override
	public void execute() {
		ContactGroupEvent event = new ContactGroupEvent(this.action);
		ArrayList groupList = this.action.dataService.getGroupNames(this.account, this.contactId);
		// A null list leaves ok false and groupIds null; an empty list gives ok true with a
		// zero-length array.
		if (groupList != null) {
			event.ok = true;
			event.groupIds = new String[groupList.size()];

			for (int i = 0; i < groupList.size(); ++i) {
				// Every list element must be a String, or the cast throws.
				event.groupIds[i] = (String) groupList.get(i);
			}
		}

		event.cmd = this.cmd;
		event.account = this.account;
		event.contactId = this.contactId;
		event.ecpAccount = this.ecpAccount;
		this.submit(event, Priority.WAKE_UP);
	}
}
