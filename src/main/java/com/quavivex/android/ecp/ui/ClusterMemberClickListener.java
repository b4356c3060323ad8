/*
 * Forwards the position of a tapped member row to
 * ShowClusterGroupContactDetailInfoActivity.openMember on the owning activity; the click's view
 * and id are not used.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 成员列表点击监听器
 */
final class ClusterMemberClickListener implements AdapterView.OnItemClickListener {
    private ShowClusterGroupContactDetailInfoActivity activity;
    
    ClusterMemberClickListener(ShowClusterGroupContactDetailInfoActivity activity) {
        this.activity=activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ShowClusterGroupContactDetailInfoActivity.openMember(this.activity, position);
    }

}
