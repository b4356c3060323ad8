package com.quavivex.android.ecp.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A rebuild of the contact index (on a worker thread) makes a new table from the one the list
 * shows; the shown table stays as it is until the new one replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexTableMergerTest {

    @Test
    public void mergeAddsToTheNewTableOnly() {
        BuddyIndexLocator shown = new BuddyIndexLocator();
        ContactEntry li = new ContactEntry("1", "", "local", "Li", "");
        shown.add("L", li);
        Map added = new HashMap();
        ContactEntry wang = new ContactEntry("2", "", "local", "Wang", "");
        added.put("2", wang);

        BuddyIndexLocator rebuilt = IndexTableMerger.mergeIndexTable(shown, added);

        assertTrue(rebuilt.contactsFor("W").contains(wang));
        assertTrue(rebuilt.contactsFor("L").contains(li));
        assertTrue(shown.contactsFor("W").isEmpty());
        assertEquals(2, shown.titles.size());
    }

    @Test
    public void aNumericNameGoesToTheHashSectionAfterTheLetters() {
        BuddyIndexLocator shown = new BuddyIndexLocator();
        ContactEntry li = new ContactEntry("1", "", "local", "Li", "");
        shown.add("L", li);
        Map added = new HashMap();
        ContactEntry emergency = new ContactEntry("2", "", "local", "110", "");
        added.put("2", emergency);

        BuddyIndexLocator rebuilt = IndexTableMerger.mergeIndexTable(shown, added);

        // the L title and Li, then the # title and 110
        assertEquals(2, rebuilt.indexOfTitle("#"));
        assertEquals(emergency, rebuilt.titles.get(3));
    }
}
