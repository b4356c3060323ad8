/*
 * Builds a new index table in the background from a mixed list of local Contact and PabContactInfo
 * records. Each record becomes a ContactEntry keyed by its id, and IndexTableMerger merges the map
 * with the current table. The result replaces the controller's table before a refresh message is
 * sent. The building flag is cleared in finally, so it is released even when the thread is
 * interrupted or fails.
 */
package com.quavivex.android.ecp.ui.contact;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.model.ContactSource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ContactTableBuildThread extends Thread {
	private ContactListController owner;
	private final List list;

	ContactTableBuildThread(ContactListController controller, List list) {
		super();
		this.owner = controller;
		this.list = list;
	}

	@Override
	public final void run() {
		try {
			Map map = new HashMap();

			Iterator iterator1 = list.iterator();

			// Items of any other type are skipped, and a repeated id overwrites the earlier entry,
			// so the last one wins.
			while (iterator1.hasNext()) {
				Object ob = iterator1.next();
				ContactEntry info;
				if (ob instanceof Contact) {
					Contact contact = (Contact) ob;
					// Local contacts belong to no group, so their group id is empty.
					info = new ContactEntry(
							contact.getId(),
							"",
							ContactSource.LOCAL
									.getValue(),
							contact.getName(),
							contact.selectedNumber);
					String log = contact.getName() + "========table========"
							+ contact.getId();
					map.put(contact.getId(), info);
				} else if (ob instanceof PabContactInfo) {
					PabContactInfo pabInfo = (PabContactInfo) ob;
					info = new ContactEntry(pabInfo.contactId, pabInfo.groupId,
									ContactSource.PAB
											.getValue(), pabInfo.name,
									pabInfo.ecpAccount);
					map.put(pabInfo.contactId, info);
				}
			}

			BuddyIndexLocator newTable = IndexTableMerger.mergeIndexTable(
					owner.contactData.contacts, map);
			String log = "newTable.sBuddyIndexList.size()==================" + newTable.titles.size();
			// The new table is assigned before the refresh message so that the redraw reads it.
			owner.contactData.contacts = newTable;
			ContactListController.sendRefreshMessage();
			// Keeps the building flag set for another 300 ms after the refresh is posted.
			sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			ContactListController.clearBuildingFlag();
		}
	}
}
