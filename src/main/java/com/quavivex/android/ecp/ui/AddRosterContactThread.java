/*
 * Background thread that adds one contact to RosterProcessor's in-memory roster while holding the
 * contactsByGroup lock. It places the contact into its group's list and the index. It then raises
 * the matching group's member count and, when the account is found in onlineStates, its online
 * count. Finally it posts a refresh.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import unnamed.StringUtils;

final class AddRosterContactThread extends Thread {
	private final RosterContactInfo contact;

    AddRosterContactThread(RosterContactInfo info) {
	    contact = info;
    }

	public final void run() {
		synchronized (RosterProcessor.contactsByGroup) {
			// With no groups in the map, nothing is added, counted or refreshed.
			if (RosterProcessor.contactsByGroup.isEmpty()) {
				return;
			}
            // 没有组的联系人归入 "-1" 组
            if (StringUtils.isEmpty(contact.groupId)) {
                // A contact without a group goes into the "-1" group, so a groupId of "" becomes
                // "-1".
                contact.groupId = "-1";
            }
            String gid = contact.groupId;
            String account = contact.account;
			// The contact is placed in a list and the index only when its group already has a
			// list.
			if (RosterProcessor.contactsByGroup.containsKey(contact.groupId)) {
				RosterProcessor.addContactToGroup(contact.groupId,contact);
				RosterProcessor.addContactToIndex(contact);
			}

			// Every entry in groupList whose id equals gid gets its counters raised.
			for (int i = 0; i < RosterProcessor.groupList.size(); i++) {
			    if (!((RosterGroupInfo) RosterProcessor.groupList.get(i)).id.equals(gid)) {
                    continue;
                }
				RosterGroupInfo info = (RosterGroupInfo) RosterProcessor.groupList.get(i);
				info.memberCount++;
				if (ContactStateManager.onlineStates.contains(account)) {
					((RosterGroupInfo) RosterProcessor.groupList.get(i)).onlineCount += 1;
				}
				
			}
			RosterProcessor.sendRefreshMessage(RosterProcessor.refreshCountMsg);
		}
	}
}
