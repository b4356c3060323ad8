/*
 * Caches the child views of one roster list row, so an adapter can rebind a recycled row without
 * searching its views again. toString returns the current name text, so nameText must be set
 * before toString is called.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for roster list items.
 */
public final class RosterItemViewHolder {
    public View divider;
    public ImageView moreAction;
    public LinearLayout phonesLayout;
    public ImageView headImage;
    public ImageView stateImage;
    public TextView moodText;
    public ImageView imageLayout;
    public TextView nameText;

    private LocalContactAdapter adapter;

    public RosterItemViewHolder(LocalContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final String toString() {
        return this.nameText.getText().toString();
    }
}
