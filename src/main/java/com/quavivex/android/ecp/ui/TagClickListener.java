/*
 * Hands a click to ContactTreeAdapter.removeMarkedNode with the clicked view's tag, which must be a
 * String, so one listener can serve many views.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
    private ContactTreeAdapter page;

    TagClickListener(ContactTreeAdapter contactTreeAdapter) {
        this.page = contactTreeAdapter;
    }

    public final void onClick(View view) {
        ContactTreeAdapter.removeMarkedNode(this.page, (String) view.getTag());
    }
}
