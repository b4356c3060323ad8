/*
 * Background thread that loads personal address book groups in two passes. First it stores
 * queryRootGroups in the static PersonalContactsView.groups, gives each groupId an empty list,
 * binds and sends statusNone, so groups appear before their contacts load. Then it queries each
 * group's contacts, stores and sorts them, and binds and signals again. Finally it calls
 * reloadIfEmpty when isContactsEmpty reports no contacts.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.ecp.com.beans.PabGroupInfo;

import java.util.ArrayList;

final class PabGroupLoadThread extends Thread
{
    private PersonalContactsView owner;
    
    PabGroupLoadThread(PersonalContactsView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void run()
    {
        PersonalContactsView.groups = owner.queryRootGroups();
        for (int i = 0; i < PersonalContactsView.groups.size(); i++)
        {
            String groupId = ((PabGroupInfo)PersonalContactsView.groups.get(i)).groupId;
            ArrayList contacts = new ArrayList();
            // These placeholder lists are replaced by the queried lists in the second loop, under
            // the same groupId.
            PersonalContactsView.contactsByGroup.put(groupId, contacts);
        }
        owner.bindGroups();
        PersonalContactsView.notifyHandler(PersonalContactsView.statusNone);
        
        for (int i = 0; i < PersonalContactsView.groups.size(); i++)
        {
            String groupId = ((PabGroupInfo)PersonalContactsView.groups.get(i)).groupId;
            
            ArrayList contacts = owner.queryContactsByGroup(groupId);
            PersonalContactsView.contactsByGroup.put(groupId, contacts);
            
            PersonalContactsView.sortContacts(contacts);
        }
        
        owner.bindGroups();
        PersonalContactsView.notifyHandler(PersonalContactsView.statusNone);
        
        if (PersonalContactsView.isContactsEmpty())
        {
            owner.reloadIfEmpty();
        }
    }
}
