/*
 * Asks the handler's AppTable whether it has updates and submits the answer in a ContactListResult
 * at WAKE_UP priority. The base is built with 0, while the task reports -131128.
 */
package unnamed;

final class ContactListTask extends Task {
	public static final int CONTACT_LIST_TYPE = -131128;
	final ContactListHandler2 handler;

	public ContactListTask(ContactListHandler2 contactlisthandler2) {
		super(0);
		handler = contactlisthandler2;
	}

	public final int getRetryCount() {
		return CONTACT_LIST_TYPE;
	}

	public final void execute() {
		ContactListResult contactlistresult = new ContactListResult(handler);
		contactlistresult.data = handler.dataSource.hasUpdates();
		submit(contactlistresult, Priority.WAKE_UP);
	}

	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
