/*
 * Merges a freshly downloaded set of groups and contacts into RosterProcessor's shared roster.
 * Groups go first, under the groupList lock, so every group has a contact list. Contacts are then
 * placed into those lists under the contactsByGroup lock, with online state and level copied from
 * ContactStateManager, and all of them are indexed in one batch. Refresh messages are posted
 * before, between and after the two phases.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class RefreshRosterListThread extends Thread {
	private final ArrayList groups;
	private final ArrayList contacts;

    RefreshRosterListThread(ArrayList arraylist, ArrayList arraylist1) {
        groups = arraylist;
        contacts = arraylist1;
    }

	public final void run() {
		RosterProcessor.sendRefreshMessage(RosterProcessor.refreshCountMsg);
		// Makes sure the ungrouped group exists before the merge.
		if (RosterProcessor.groupList.isEmpty() || RosterProcessor.hasNoUngroupedGroup()) {
			RosterProcessor.addUngroupedGroup();
        }
		// 组信息
		synchronized (RosterProcessor.groupList) {
            Iterator iterator = groups.iterator();
			while (iterator.hasNext()) {
				RosterGroupInfo info = (RosterGroupInfo) iterator.next();
				boolean found = false;
				for (int i = 0; i < RosterProcessor.groupList.size(); i++) {
					RosterGroupInfo group = (RosterGroupInfo) RosterProcessor.groupList.get(i);
				    if (info.id.equals(group.id)) {
                        found = true;
                        // A known group is replaced by the new object and its contact list is
                        // reset to empty, so its contacts are re-added below rather than
                        // duplicated.
                        RosterProcessor.groupList.set(i, info);
                        RosterProcessor.putGroupContacts(i,new ArrayList());
                        break;     
				    }
				}
				if(!found){ //若列表中没有此组则进行添加
                    // A group not yet listed is inserted at the front with an empty contact list.
                    RosterProcessor.groupList.add(0, info);
					RosterProcessor.contactsByGroup.put(info.id, new ArrayList<RosterContactInfo>());
				}
			}
			RosterProcessor.sendRefreshMessage(RosterProcessor.refreshCountMsg);
		}

		// 联系人信息
		synchronized (RosterProcessor.contactsByGroup) {
            Iterator iterator1 = contacts.iterator();
			while (iterator1.hasNext()) {
				RosterContactInfo contact = (RosterContactInfo) iterator1.next();
                if(!StringUtils.isEmpty(contact.account)) {
                    String gid = contact.groupId;
                    ArrayList contactList = (ArrayList) RosterProcessor.contactsByGroup.get(gid);
    				// A contact whose group has no list is skipped here but still reaches the
    				// batch index call below.
    				if (contactList != null) {
					    RosterProcessor.addContactToGroup(gid,contact);
						if(ContactStateManager.onlineStates.containsKey(contact.account)){
							String state = (String) ContactStateManager.onlineStates.get(contact.account);
							contact.presence = state;
							if(ContactStateManager.levels.containsKey(contact.account)){
								contact.clientType = (String) ContactStateManager.levels.get(contact.account);
							}
							// The contact was just appended, so it sits at the end: with 3 earlier
							// entries its position is 3.
							int position = ((ArrayList) RosterProcessor.contactsByGroup.get(gid)).size() - 1;
							RosterProcessor.moveContactToStatus(contact.groupId, position, contact.presence);
						}
                    }
                }
            }

			RosterProcessor.addContactsToIndexInBatch(contacts);
			RosterProcessor.sendRefreshMessage(RosterProcessor.refreshCountMsg);
		}
	}
}
