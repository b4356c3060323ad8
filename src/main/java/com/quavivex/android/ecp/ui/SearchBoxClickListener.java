/*
 * On a click of the search box in SelectGroupActivity, clears the field's hint and shows its
 * cursor, leaving any typed text unchanged.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class SearchBoxClickListener implements View.OnClickListener {
    private SelectGroupActivity activity;

    SearchBoxClickListener(SelectGroupActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View view) {
        this.activity.searchText.setHint("");
        this.activity.searchText.setCursorVisible(true);
    }
}
