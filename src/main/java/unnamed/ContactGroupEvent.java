/*
 * Result of ContactGroupTask; groupIds stays null and ok stays false when the lookup returned no
 * list, and code 131175 routes it back to ContactGroupAction.
 */
package unnamed;

public final class ContactGroupEvent extends TaskResult {

	public static final int TYPE = 131175;
	int cmd;
	int contactId;
	String[] groupIds;
	String account;
	String ecpAccount;
	boolean ok;
	final ContactGroupAction action;

	public ContactGroupEvent(ContactGroupAction action) {
		this.action = action;
	}

	@Override
	public int getRetryCount() {
		return 131175;
	}

	@Override
	public void refreshContent() {
		groupIds = null;
		super.refreshContent();
	}
}
