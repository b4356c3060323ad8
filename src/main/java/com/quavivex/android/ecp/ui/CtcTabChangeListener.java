/*
 * Refreshes both the call log view and the activity view when the tab tagged "callRecords" is
 * shown. Both views must already have been built by their tab factories, or the refresh calls
 * fail.
 */
package com.quavivex.android.ecp.ui;

import android.widget.TabHost;

/**
 * Tab-switch listener: when the "callRecords" tab is selected,
 * triggers a refresh on both call-log and activity views.
 */
final class CtcTabChangeListener implements TabHost.OnTabChangeListener {
    private CtcView view;

    CtcTabChangeListener(CtcView view) {
        this.view = view;
    }

    @Override
    public final void onTabChanged(String tabTag) {
        if (tabTag == "callRecords") {
            this.view.callLogView.refresh();
            this.view.activityView.updateInvitedCount();
        }
    }
}
