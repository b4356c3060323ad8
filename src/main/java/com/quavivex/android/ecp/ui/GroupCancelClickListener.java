/*
 * Cancels group selection: sets result code 313 with no data intent and finishes
 * SelectGroupActivity, so the caller receives no group lists.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class GroupCancelClickListener implements View.OnClickListener {
    private SelectGroupActivity activity;

    GroupCancelClickListener(SelectGroupActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View view) {
        this.activity.setResult(313);
        this.activity.finish();
    }
}
