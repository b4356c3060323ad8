/*
 * Click handler that passes every click straight to the activity's own click handler, whichever view
 * was clicked.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    private SelecteActivity activity;

    RefreshClickListener(SelecteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onClick(v);
    }
}
