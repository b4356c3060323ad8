package com.quavivex.android.ecp.ui;

import static org.junit.Assert.assertEquals;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The personal address book's groups load from the database with their contacts, filed under the
 * group's id, as the merge of a server sync files them and the list reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ECPApplication.class)
public class PabGroupLoadTest {

    @Test
    public void aLoadedGroupListsItsStoredContacts() {
        ECPApplication app = (ECPApplication) RuntimeEnvironment.getApplication();
        PabGroupInfo work = new PabGroupInfo();
        work.groupId = "g1";
        work.groupName = "Work";
        work.uid = "u1";
        work.parentId = "0";
        app.dataEngine.insertPabGroup(work);
        PabContactInfo ann = new PabContactInfo();
        ann.contactId = "c1";
        ann.name = "Ann";
        ann.uid = "u1";
        ann.groupId = "g1";
        ann.groupName = "Work";
        app.dataEngine.insertPabContact(ann);
        AddPabContactActivity host = Robolectric.buildActivity(AddPabContactActivity.class).get();
        host.currentUser = new ECPUser();
        host.currentUser.userId = "u1";
        // with groups already cached the view starts no load of its own
        PersonalContactsView.groups.add(work);
        PersonalContactsView view = new PersonalContactsView(host, null);
        PersonalContactsView.clearAll();

        new PabGroupLoadThread(view).run();

        ContactExpandableAdapter adapter = new ContactExpandableAdapter(host, view, false, null, false);
        assertEquals(1, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals("Ann", ((PabContactInfo) adapter.getChild(0, 0)).name);
    }
}
