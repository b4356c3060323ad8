/*
 * Handles a pick in a list dialog of item types. For the chosen index it inflates a pab_item_info
 * row, labels and tags it with that type, appends it to itemContainer and records the type in
 * addedItemTypes.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

final class AddPabItemListener implements DialogInterface.OnClickListener {
    private AddPabContactActivity activity;

    AddPabItemListener(AddPabContactActivity addActivity) {
        this.activity=addActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View row = inflater.inflate(R.layout.pab_item_info, null);
        TextView label = (TextView) row.findViewById(R.id.create_info_tv_id);
        EditText input = (EditText) row.findViewById(R.id.create_info_et_id);
        // The picked position must lie within itemTypes; picking index 2 twice
        // adds two rows and two entries for itemTypes[2].
        label.setText(this.activity.unselectedInfoLabels[which]);
        row.setTag(this.activity.unselectedInfoLabels[which]);
        this.activity.infoLayout.addView(row);
        this.activity.infoTags.add(this.activity.unselectedInfoLabels[which].toString());
        input.setFocusable(true);
    }
}
