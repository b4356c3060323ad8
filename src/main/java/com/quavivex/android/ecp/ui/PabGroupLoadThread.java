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
            String group = ((PabGroupInfo)PersonalContactsView.groups.get(i)).groupName;
            ArrayList contacts = new ArrayList();
            PersonalContactsView.contactsByGroup.put(group, contacts);
        }
        owner.bindGroups();
        PersonalContactsView.notifyHandler(PersonalContactsView.statusNone);
        
        for (int i = 0; i < PersonalContactsView.groups.size(); i++)
        {
            String groupTitle = ((PabGroupInfo)PersonalContactsView.groups.get(i)).groupName;
            
            ArrayList contacts = owner.queryContactsByGroup(groupTitle);
            PersonalContactsView.contactsByGroup.put(groupTitle, contacts);
            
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
