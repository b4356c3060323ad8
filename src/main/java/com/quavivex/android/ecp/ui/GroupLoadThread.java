/*
 * Loads the current user's roster off the UI thread. It fetches the groups, adds an ungrouped
 * group when needed, gives each group an empty contact list, fills each group, and then signals
 * completion. Progress is reported through RosterProcessor.sendRefreshMessage, so the handler
 * redraws between steps. All the lists it fills are static on RosterProcessor.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;

import android.util.Log;

import java.util.ArrayList;

/**
 * Background thread that loads the roster groups and their contacts.
 */
final class GroupLoadThread extends Thread {

    /** Reference to the roster host. */
    private RosterProcessor activity;

    /**
     * Create the loading thread.
     *
     * @param activity
     *            the roster host.
     */
    GroupLoadThread(final RosterProcessor activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {

            ArrayList<RosterGroupInfo> groupInfos = this.activity.loadContactsForUser();
            String log = "groupInfos.size()==============" + groupInfos.size();
            RosterProcessor.groupList.addAll(groupInfos);
            // This first redraw shows the group headers before any contacts are loaded.
            RosterProcessor.sendRefreshMessage(RosterProcessor.statusNone);
            // An ungrouped group is added both when no groups came back and when
            // isAllContactsCurrentGroup holds.
            if (RosterProcessor.groupList.isEmpty()) {
                RosterProcessor.addUngroupedGroup();
            }
            else if (RosterProcessor.hasNoUngroupedGroup()) {
                RosterProcessor.addUngroupedGroup();
            }
            for (int i = 0; i < RosterProcessor.groupList.size(); i++) {
                String groupId = ((RosterGroupInfo) RosterProcessor.groupList.get(i)).id;
                // Every group gets a list here, before loadGroup runs and before the count refresh
                // reads contactsByGroup.
                RosterProcessor.contactsByGroup.put(groupId, new ArrayList<RosterContactInfo>());
            }
            RosterProcessor.sendRefreshMessage(RosterProcessor.statusNone);
            for (RosterGroupInfo group : (ArrayList<RosterGroupInfo>) RosterProcessor.groupList) {
                this.activity.loadGroup(group);
            }
            if (!this.activity.isFullList) {
                RosterProcessor.buildContactIndex();
            }
            RosterProcessor.refreshAllStatuses();
            // refreshAllMsg is sent last, and the handler sets rosterReady when it arrives.
            RosterProcessor.sendRefreshMessage(RosterProcessor.refreshAllMsg);
        } catch (Exception e) {
            Log.e("GroupLoadThread", "Roster load failed", e);
        } finally {
            // finishLoadThread runs even when a step throws. Exceptions are logged in the catch
            // block above.
            RosterProcessor.resetLoadingRoster(this.activity);
        }
    }
}
