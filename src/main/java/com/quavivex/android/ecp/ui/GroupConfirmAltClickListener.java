/*
 * Same confirm flow as GroupConfirmClickListener but with result code 311: the selected ids, in
 * the set's iteration order, and their looked-up names go back as added_group_id_list and
 * added_group_name_list before SelectGroupActivity finishes.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

final class GroupConfirmAltClickListener implements View.OnClickListener {
    private SelectGroupActivity activity;

    GroupConfirmAltClickListener(SelectGroupActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View view) {
        Iterator it = this.activity.selectedIds.iterator();
        ArrayList<String> arrayList = new ArrayList<>();
        while (it.hasNext()) {
            arrayList.add((String) it.next());
        }
        ArrayList<String> groupNames = SelectGroupActivity.getGroupNames(this.activity, arrayList);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("added_group_id_list", arrayList);
        intent.putStringArrayListExtra("added_group_name_list", groupNames);
        // The receiving activity can tell this path from the 309 one only by the result code,
        // since the extras are identical.
        this.activity.setResult(311, intent);
        this.activity.finish();
    }
}
