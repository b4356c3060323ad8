/*
 * Caches the icon, name, status, arrow and row views of one ContactQueryAdapter row so it can be
 * refilled without new lookups.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
    private ContactQueryAdapter owner;

    GroupViewHolder(ContactQueryAdapter adapter) {
        this.owner = adapter;
    }

    ImageView iconView;
    TextView nameView;

    ImageView statusIcon;

    ImageView arrowIcon;

    View rowView;


}
