/*
 * Moves keyboard focus to the input view of the adapter's current holder when the bound view is
 * clicked.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener that moves the focus to the holder's input view.
 */
final class FocusOnClickListener implements OnClickListener {

    /** Reference to the owning adapter. */
    private RosterGroupAdapter panel;

    /**
     * Create the listener for the given adapter.
     *
     * @param panel
     *            the owning adapter.
     */
    FocusOnClickListener(final RosterGroupAdapter panel) {
        super();
        this.panel = panel;
    }

    @Override
	public final void onClick(final View view) {
            // panel.holder is read at click time, so this targets whichever holder the adapter has
            // then, not the one present at creation.
            this.panel.holder.nameView.requestFocus();
    }
}
