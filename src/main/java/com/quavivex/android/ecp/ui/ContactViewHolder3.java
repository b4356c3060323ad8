/*
 * Keeps the avatar, name and check box views of one contact row, plus the GroupListAdapter that
 * created it.
 */
package com.quavivex.android.ecp.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for UI elements on a single child row of a contact group.
 */
final class ContactViewHolder3 {

    ContactViewHolder3 (GroupListAdapter groupList) {
        this.owner = groupList;
    }

    private GroupListAdapter owner;
    ImageView avatar;
    TextView name;
    CheckBox checkBox;
}
