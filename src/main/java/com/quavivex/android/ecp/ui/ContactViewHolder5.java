/*
 * Holds the views of one contact list row so an adapter can refill a recycled row without repeated
 * lookups. It also keeps the RosterProcessor that created it.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 联系人列表项视图
 */
public final class ContactViewHolder5 {
    public ImageView avatarView;
    public View contentView;
    public ImageView actionIcon;
    private RosterProcessor owner;

    public ContactViewHolder5(RosterProcessor rosterProcessor) {
        this.owner = rosterProcessor;
    }

    public TextView nameView;
    public ImageView statusIcon;
    public TextView detailView;

    public View rowView;
}
