/*
 * Shows the itembtn child of its layout (VISIBLE) while the watched view has focus, and sets it
 * GONE, freeing its space, when focus leaves.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.R;

final class ItemButtonFocusListener implements View.OnFocusChangeListener {
    /**
     * The row layout whose itembtn is toggled, fixed when the listener is built.
     */
    private final LinearLayout layout;
    private ContactTreeAdapter page;

    ItemButtonFocusListener(ContactTreeAdapter contactTreeAdapter, LinearLayout linearLayout) {
        this.page = contactTreeAdapter;
        this.layout = linearLayout;
    }

    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.layout.findViewById(R.id.itembtn).setVisibility(View.VISIBLE);
        } else {
            this.layout.findViewById(R.id.itembtn).setVisibility(View.GONE);
        }
    }
}
