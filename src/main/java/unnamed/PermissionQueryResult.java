/*
 * Carries the org id, type, add flag and the groups and contacts found by PermissionQueryTask back
 * to PermissionQueryHandler.
 */
package unnamed;

import java.util.ArrayList;

public final class PermissionQueryResult extends TaskResult {

	// the code represent the message
	public static final int MSG_TYPE = 0x0002004C;
	
	public String orgId;

	public boolean addNew;

	public int type;

	/**
	 * Both lists start empty; PermissionQueryTask replaces them with its own lists.
	 */
	public ArrayList groups = new ArrayList();

	public ArrayList contacts = new ArrayList();

	final PermissionQueryHandler owner;

	public PermissionQueryResult(PermissionQueryHandler owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return PermissionQueryResult.MSG_TYPE;
	}

	@Override
	public final void refreshContent() {
		// Only delegates; no fields are cleared.
		super.refreshContent();
	}
}
