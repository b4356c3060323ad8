/*
 * Clears the search field in SelectActivityFroMassim when it holds text; an empty field is left
 * untouched, so setText is not called and no text-change event fires.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

import unnamed.StringUtils;

final class ClearTextClickListener implements View.OnClickListener {
    private SelectActivityFroMassim activity;

    ClearTextClickListener(SelectActivityFroMassim selectActivityFroMassim) {
        this.activity = selectActivityFroMassim;
    }

    public final void onClick(View view) {
        if (!StringUtils.isEmpty(this.activity.searchText.getText().toString())) {
            this.activity.searchText.setText("");
        }
    }
}
