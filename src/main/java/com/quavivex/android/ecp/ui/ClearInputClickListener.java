/*
 * Clears the selection screen's search input on click. The emptiness check skips setText when the
 * field is already empty, so text listeners get no change event in that case.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

import unnamed.StringUtils;

final class ClearInputClickListener implements View.OnClickListener {
    private SelecteActivity activity;

    ClearInputClickListener(SelecteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (!StringUtils.isEmpty(activity.searchInput.getText().toString()))
            activity.searchInput.setText("");
    }
}
