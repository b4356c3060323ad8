/*
 * Touch gate for SelectActivityFroMassim's search: while search is inactive, a press (ACTION_DOWN)
 * activates it and every touch is consumed; once active, touches pass through to the view.
 */
package com.quavivex.android.ecp.ui;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
    private SelectActivityFroMassim activity;

    SearchTouchListener(SelectActivityFroMassim selectActivityFroMassim) {
        this.activity = selectActivityFroMassim;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.isSearching()) {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.showSearch();
        }
        return true;
    }
}
