/*
 * Caches the text, image and container views of one friend-list row, so a recycled row need not
 * look them up again.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 好友列表 Item holder
 */
public final class ItemHolder {
    public ItemHolder(RosterProcessor parent) {
        this.parent = parent;
    }
    public TextView summaryView;
    public TextView nameView;
    public ImageView avatarView;
    public ImageView stateView;
    public View container;
    private RosterProcessor parent;
}
