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

    AddPabItemListener(AddPabContactActivity paramAddPabContactActivity) {
        this.activity=paramAddPabContactActivity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(this.activity);
        View localView = localLayoutInflater.inflate(R.layout.pab_item_info, null);
        TextView localTextView = (TextView) localView.findViewById(R.id.create_info_tv_id);
        EditText localEditText = (EditText) localView.findViewById(R.id.create_info_et_id);
        // paramInt is the picked position and must lie within itemTypes; picking index 2 twice
        // adds two rows and two entries for itemTypes[2].
        localTextView.setText(this.activity.unselectedInfoLabels[paramInt]);
        localView.setTag(this.activity.unselectedInfoLabels[paramInt]);
        this.activity.infoLayout.addView(localView);
        this.activity.infoTags.add(this.activity.unselectedInfoLabels[paramInt].toString());
        localEditText.setFocusable(true);
    }
}
