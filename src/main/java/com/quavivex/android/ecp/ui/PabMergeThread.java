/*
 * Background thread that merges newly received PAB groups and contacts into the static tables of
 * PersonalContactsView. It first makes sure the "-1" ungrouped bucket exists. It then replaces
 * groups with a matching id in place and resets their contact lists, or appends new groups with an
 * empty list. Next it files each contact under its group. Finally it binds the contacts and calls
 * notifyHandler with 10 and then with MSG_REFRESH.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Merges new PAB contact data into the groups and contacts maps,
 * then triggers UI refresh.
 */
final class PabMergeThread extends Thread {
    private final ArrayList groups;
    private final ArrayList contacts;

    PabMergeThread(ArrayList groups, ArrayList contacts) {
        this.groups = groups;
        this.contacts = contacts;
    }

    @Override
    public final void run() {
        if (!com.quavivex.android.ecp.ui.PersonalContactsView.contactsByGroup.containsKey("-1")) {
            com.quavivex.android.ecp.ui.PersonalContactsView.addUngroupedGroup();
        }

        Iterator iterator = this.groups.iterator();
        while (iterator.hasNext()) {
            PabGroupInfo group = (PabGroupInfo) iterator.next();
            boolean found = false;
            // This is a linear scan by groupId; the first match is replaced so the group keeps its
            // position in the list.
            for (int i = 0; i < com.quavivex.android.ecp.ui.PersonalContactsView.groups.size(); i++) {
                PabGroupInfo existing = (PabGroupInfo) com.quavivex.android.ecp.ui.PersonalContactsView.groups.get(i);
                if (group.groupId.equals(existing.groupId)) {
                    found = true;
                    com.quavivex.android.ecp.ui.PersonalContactsView.groups.set(i, group);
                    // An existing group gets a fresh empty list through putGroupContacts, while a
                    // new group gets one put directly into contactsByGroup.
                    com.quavivex.android.ecp.ui.PersonalContactsView.putGroupContacts(group.groupId, new ArrayList());
                    break;
                }
            }
            if (!found) {
                com.quavivex.android.ecp.ui.PersonalContactsView.groups.add(group);
                com.quavivex.android.ecp.ui.PersonalContactsView.contactsByGroup.put(group.groupId, new ArrayList());
            }
        }

        Iterator contactIt = this.contacts.iterator();
        while (contactIt.hasNext()) {
            PabContactInfo contact = (PabContactInfo) contactIt.next();
            String groupId = contact.groupId;
            // Contacts whose groupId has no list in contactsByGroup are skipped. An existing group
            // that is absent from this batch keeps its old list, and new contacts are added on top
            // of it.
            if (com.quavivex.android.ecp.ui.PersonalContactsView.contactsByGroup.get(groupId) != null) {
                ((ArrayList) com.quavivex.android.ecp.ui.PersonalContactsView.contactsByGroup.get(groupId)).add(contact);
            }
        }

        com.quavivex.android.ecp.ui.PersonalContactsView.notifyContactsSynced(this.contacts);
        com.quavivex.android.ecp.ui.PersonalContactsView.notifyHandler(10);
        com.quavivex.android.ecp.ui.PersonalContactsView.notifyHandler(com.quavivex.android.ecp.ui.PersonalContactsView.statusNone);
    }
}
