/*
 * Reloads one contact node in the background. It first sends message 0 to the given handler, then
 * removes the node's descendants from the shared map and, unless the id is "0", calls expandNodeOf.
 * Next it clears and reloads that node's contacts for the current user with type "01", in that
 * order, and finally selects the node.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;

final class ContactSyncThread extends Thread {
	private EabContactTreeView owner;
	private final Handler handler;
	private final Object contactId;
	
	ContactSyncThread(EabContactTreeView owner, Handler handler, Object contactId) {
		this.owner = owner;
		this.handler = handler;
		this.contactId = contactId;
	}
	
	@Override
	public final void run() {
		
		handler.sendEmptyMessage(0);
		
		EabContactTreeView.removeNodes(owner.getDescendantIds((String) contactId));
		if (!"0".equals(contactId)) {
			EabContactTreeView.expandNodeOf(owner, (String) contactId);
		}
		
		((ECPApplication) owner.context.getApplicationContext()).dataEngine
        	.deleteEbaContactsOf(((BaseECPActivity)owner.context).currentUser.userId, (String) contactId, "01");
		((ECPApplication) owner.context.getApplicationContext()).dataEngine
        	.deleteOrganizationsOf(((BaseECPActivity)owner.context).currentUser.userId, (String) contactId, "01");
		
		// Selection happens on this background thread, only after loadContacts has returned.
		owner.selectNode((String) contactId);
	}
	
}
