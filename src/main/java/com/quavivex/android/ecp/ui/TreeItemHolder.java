/*
 * Public holder for the views of one roster tree row (icons, title, subtitle, expand icon, and the
 * action, contact and phone layouts), linked to the roster adapter that made it.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TreeItemHolder {
    public ImageView icon;
    public ImageView checkIcon;
    public TextView titleView;
    public TextView subtitleView;
    public View itemLayout;
    public ImageView expandIcon;
    public View actionLayout;
    public View contactLayout;
    public View phonesLayout;
    private RosterAdapter owner;

    public TreeItemHolder(RosterAdapter outer) {
        this.owner = outer;
    }
}
