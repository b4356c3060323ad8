/*
 * Supplies the invited-friend tab's content to a TabHost, building it once on the MainActivity and
 * returning that same view for any tab tag.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.TabHost;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;

final class InvitedFriendTabFactory implements TabHost.TabContentFactory {
    private MainActivity activity;

    InvitedFriendTabFactory(MainActivity activity2) {
        this.activity = activity2;
    }

    public final View createTabContent(String str) {
        // Only the first call creates state: a fresh RosterContactInfo is set before the view is
        // built, and the view gets tag 2.
        if (this.activity.invitedFriendView == null) {
            this.activity.pendingRoster = new RosterContactInfo();
            this.activity.invitedFriendView = new InvitedFriendView(this.activity);
            this.activity.invitedFriendView.setTag(2);
        }
        return this.activity.invitedFriendView;
    }
}
