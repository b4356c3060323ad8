/*
 * Runs contact-list updates on the thread that owns this Handler, so background work can post a
 * code and have the UI change happen here. Each message code maps to one RosterProcessor action.
 * One refresh code first rebuilds the member and online counts of every group from the static
 * groupList and contactsByGroup. Codes at or above GROUP_COLLAPSE_BASE carry a group index to
 * collapse.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;

import java.util.ArrayList;

/**
 * Generic handler that processes contact-list UI updates from background
 * threads by delegating to methods on the enclosing host.
 */
final class ContactListHandler3 extends Handler {

    /** Reference to the roster host. */
    private RosterProcessor activity;

    /**
     * Constructor.
     * @param activity the roster host
     */
    ContactListHandler3(final RosterProcessor activity) {
        super();
        this.activity = activity;
    }

    /**
     *
     * @param message the message
     * @see Handler#handleMessage(Message)
     */
    @Override
    public final void handleMessage(final Message message) {
        // The checks are separate ifs, not else-ifs, so a code equal to more than one constant
        // (including one at or above GROUP_COLLAPSE_BASE) runs every matching branch.
        int msgCode = message.what;
        if (msgCode == RosterProcessor.statusNone) {
            this.activity.notifyDataChanged();
        }
        if (msgCode == RosterProcessor.typeOffice) {
            this.activity.flushHeadLoads();
        }
        if (msgCode == RosterProcessor.typeSingle) {
            this.activity.refreshAdapters();
        }
        if (msgCode == RosterProcessor.typeMobile) {
            this.activity.clearRosterData();
        }
        if (msgCode == RosterProcessor.typeDouble) {
            CommonUtil.showToast(this.activity.context2, R.string.contact_be_refreshing);
        }
        if (msgCode == RosterProcessor.refreshCountMsg) {
            // Recounts every group: memberCount is the size of that group's list and onlineCount
            // comes from countAvailableInGroup. Each group in groupList must already have a list
            // in contactsByGroup, as GroupLoadThread puts one for every group.
            synchronized (this) {
                for (RosterGroupInfo group : (ArrayList<RosterGroupInfo>) RosterProcessor.groupList) {
                    group.memberCount = ((ArrayList) RosterProcessor.contactsByGroup.get(group.id)).size();
                    group.onlineCount = RosterProcessor.countAvailableInGroup(group.id);
                }
            }
            this.activity.notifyDataChanged();
        }
        if (msgCode == RosterProcessor.refreshAllMsg) {
            // GroupLoadThread sends this code as its last step, so rosterReady marks the end of a
            // full load.
            RosterProcessor.rosterReady = true;
            this.activity.notifyDataChanged();
        }
        // codes from GROUP_COLLAPSE_BASE upwards carry the index of the group to collapse
        if (msgCode >= RosterProcessor.maxRecent) {
            // Example: code GROUP_COLLAPSE_BASE + 2 targets group index 2, which must lie within
            // groupList. Only an expanded group is collapsed. Its flag is cleared after
            // collapseGroup succeeds, so a later message for it does nothing, and a failing
            // collapse leaves the flag set.
            int groupIdx = msgCode - RosterProcessor.maxRecent;
            if (RosterProcessor.groupList.get(groupIdx) != null
                    && ((RosterGroupInfo) RosterProcessor.groupList.get(groupIdx)).expanded) {
                try {
                    this.activity.rosterListView.collapseGroup(groupIdx);
                    ((RosterGroupInfo) RosterProcessor.groupList.get(groupIdx)).expanded = false;
                } catch (Exception e) {
                }
            }
            // The redraw happens whether or not a collapse took place.
            this.activity.notifyDataChanged();
        }
    }
}
