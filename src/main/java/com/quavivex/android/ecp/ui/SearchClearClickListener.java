/*
 * Clears the group search in SelectGroupActivity: when the field has text, empties it and restores
 * the full group list in the adapter.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

import unnamed.StringUtils;

final class SearchClearClickListener implements View.OnClickListener {
    private SelectGroupActivity activity;

    SearchClearClickListener(SelectGroupActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View view) {
        // Nothing happens on an empty field, so a redundant click neither rebuilds nor redraws the
        // list.
        if (!StringUtils.isEmpty(this.activity.searchText.getText().toString())) {
            this.activity.searchText.setText("");
            this.activity.clusterGroups.clear();
            this.activity.clusterGroups.addAll(this.activity.originalGroups);
            this.activity.groupAdapter.notifyDataSetChanged();
        }
    }
}
