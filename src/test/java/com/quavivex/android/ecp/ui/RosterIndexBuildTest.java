package com.quavivex.android.ecp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.ui.contact.ContactIndexLocator;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The roster's index is built in two batches for more than seven contacts; the caller, the UI
 * thread when the index list is shown, does not wait for the first batch to end.
 */
@RunWith(RobolectricTestRunner.class)
public class RosterIndexBuildTest {

    @Test
    public void buildingTheIndexOfEightFriendsReturnsAtOnce() throws Exception {
        RosterProcessor.indexManager = new ContactIndexLocator();
        ArrayList friends = new ArrayList();
        for (int i = 0; i < 8; i++) {
            RosterContactInfo friend = new RosterContactInfo();
            friend.id = "id" + i;
            friend.account = "friend" + i;
            friend.name = "Friend" + i;
            friend.groupId = "-1";
            friends.add(friend);
        }
        RosterProcessor.contactsByGroup.put("-1", friends);

        long start = System.currentTimeMillis();
        RosterProcessor.buildContactIndex(); // as showIndexList does
        long waited = System.currentTimeMillis() - start;

        // the first batch's thread alone takes 300 ms before the second batch may start
        assertTrue("waited " + waited + " ms", waited < 300);
        long deadline = System.currentTimeMillis() + 10000;
        while (RosterProcessor.indexManager.titles.size() < 9 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // the F title and all eight friends
        assertEquals(9, RosterProcessor.indexManager.titles.size());
    }
}
