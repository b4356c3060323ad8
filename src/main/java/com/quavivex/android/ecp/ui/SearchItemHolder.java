/*
 * Caches the views of one RosterGroupAdapter2 row so a recycled row can be refilled without
 * looking them up again.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SearchItemHolder {
    private RosterGroupAdapter2 owner;

    SearchItemHolder(RosterGroupAdapter2 groupAdapter) {
        this.owner = groupAdapter;
    }

    ImageView iconView;
    TextView titleView;
    TextView subtitleView;

    ImageView arrowIcon;

    View rowView;


}
