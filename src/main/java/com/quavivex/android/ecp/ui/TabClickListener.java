/*
 * Forwards a tab click to the owner's tabListener, passing the position fixed at construction;
 * when no listener is set, the click is ignored.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    private final ContactListHost owner;
    private final int position;
    TabClickListener(ContactListHost owner , int position){
        this.owner = owner;
        this.position = position;
    }
    public final void onClick(final View v) {
        if (owner.tabListener != null)
            owner.tabListener.onTabClicked(position);
    }
}
