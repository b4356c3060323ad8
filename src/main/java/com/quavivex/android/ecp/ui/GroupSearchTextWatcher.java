/*
 * Live filter for SelectGroupActivity's group list: on each text change it rebuilds filteredGroups
 * from allGroups and tells the adapter to redraw; the other two callbacks do nothing.
 */
package com.quavivex.android.ecp.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import unnamed.StringUtils;

import java.util.Iterator;

final class GroupSearchTextWatcher implements TextWatcher {
    private SelectGroupActivity activity;

    GroupSearchTextWatcher(SelectGroupActivity activity2) {
        this.activity = activity2;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String charSequence2 = charSequence.toString();
        // Non-empty text keeps groups whose name or search-key entry contains it as a
        // case-sensitive substring; for example "ab" keeps a group named "Lab" because indexOf
        // returns 1.
        if (!StringUtils.isEmpty(charSequence2)) {
            this.activity.clusterGroups.clear();
            Iterator it = this.activity.originalGroups.iterator();
            while (it.hasNext()) {
                ClusterGroupInfo clusterGroupInfo = (ClusterGroupInfo) it.next();
                // Match on the group name or on the group's search key.
                if (clusterGroupInfo.groupName.indexOf(charSequence2) >= 0 || ((String) this.activity.groupNames.get(clusterGroupInfo.groupId)).indexOf(charSequence2) >= 0) {
                    this.activity.clusterGroups.add(clusterGroupInfo);
                }
            }
            this.activity.groupAdapter.notifyDataSetChanged();
            return;
        }
        // Empty text, such as after the field is cleared, shows every group again.
        this.activity.clusterGroups.clear();
        this.activity.clusterGroups.addAll(this.activity.originalGroups);
        this.activity.groupAdapter.notifyDataSetChanged();
    }
}
