/*
 * Background thread that rebuilds the roster search index from a contact list. Each contact
 * becomes a BuddyInfo keyed by its id, and the map is merged into RosterProcessor.indexManager. A
 * refresh is then posted. RosterProcessor.onIndexBuilt always runs last, even after an
 * interruption.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.ui.contact.IndexTableMerger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class BuildContactIndexThread extends Thread {
	private final List contacts;

    BuildContactIndexThread(List list) {
        this.contacts = list;
    }

	public final void run() {
        try {
			Map map = new HashMap();
			for (Iterator iterator = contacts.iterator(); iterator.hasNext();) {
				RosterContactInfo rci = (RosterContactInfo) iterator.next();
				BuddyInfo buddy = new BuddyInfo(rci.groupId, rci.account,
						RosterProcessor.getDisplayName(rci));
				// If two contacts share an id, the one later in the list wins.
				map.put(rci.id, buddy);
			}
			Object message = "oldindexBuilder data=================" + RosterProcessor.indexManager.contactsByTitle.size();

			// The merged result replaces the indexManager reference rather than changing it in
			// place.
			RosterProcessor.indexManager = IndexTableMerger.mergeBuddyIndexTable(RosterProcessor.indexManager, map);
			message = "NEWindexBuilder data=================" + RosterProcessor.indexManager.contactsByTitle.size();

	        RosterProcessor.sendRefreshMessage(RosterProcessor.refreshCountMsg);
            // There is a 300 ms pause between posting the refresh and calling onIndexBuilt.
            sleep(300);
		} catch (InterruptedException e) {
            e.printStackTrace();
		}
	    finally {
	        RosterProcessor.finishBuildingIndex();
		}
	}
}
