/*
 * Click handler that opens BrodcastSelectActivity through the owning adapter's activity context,
 * but only when the clicked view has the groupbroadcast id. Clicks from any other view are
 * ignored.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.R;

final class BroadcastClickListener implements View.OnClickListener {
    private RosterListAdapter owner;
    BroadcastClickListener(RosterListAdapter owner){
        this.owner = owner;
    }
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.groupbroadcast :
                owner.activity.context.startActivity(new Intent(owner.activity.context,
                        BrodcastSelectActivity.class));
                break;

            default :
                break;
        }
    }
}
