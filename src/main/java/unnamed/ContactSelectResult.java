/*
 * Holds one load of a contact group: child groups in companyContacts and contacts in
 * resultContacts. It also keeps the request's type, orgId and addNew, and is tagged with
 * COMMAND_ID for ContactSelectAction.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 联系人组加载结果
 * 
 * 
 */
public final class ContactSelectResult extends TaskResult {
	public static final int COMMAND_ID = 131183;
	final ContactSelectAction owner;
	public ArrayList companyContacts = new ArrayList();
	public ArrayList resultContacts = new ArrayList();
	public int type;
	public boolean addNew;
	public String orgId;
	public ContactSelectResult(final ContactSelectAction owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void refreshContent() {
		// Releases both lists before the base class's refreshContent runs.
		companyContacts = null;
		resultContacts = null;
		super.refreshContent();
	}
}
