/*
 * Callback that, once notified, checks SelectActivityFroMassim's current tab and refreshes only
 * the second tab (index 1) through updateSecondTab; any other index, including 0, does nothing.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.base.util.Callback;

final class TabChangeListener implements Callback {
    private SelectActivityFroMassim activity;

    TabChangeListener(SelectActivityFroMassim selectActivityFroMassim) {
        this.activity = selectActivityFroMassim;
    }

    @Override
    public final void onComplete() {
        int currentTab = this.activity.tabHost.getCurrentTab();
        if (currentTab != 0 && currentTab == 1) {
            this.activity.refreshRosterView();
        }
    }
}
