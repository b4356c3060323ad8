/*
 * Confirms the group selection in SelectGroupActivity: copies the selected group ids into a list,
 * looks up their names, returns both as intent extras with result code 309 and closes the
 * activity.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

final class GroupConfirmClickListener implements View.OnClickListener {
    private SelectGroupActivity activity;

    GroupConfirmClickListener(SelectGroupActivity activity2) {
        this.activity = activity2;
    }

    public final void onClick(View view) {
        // The copy gives putStringArrayListExtra an ArrayList in the set's iteration order, and
        // the names are looked up for that same list.
        Iterator it = this.activity.selectedIds.iterator();
        ArrayList<String> arrayList = new ArrayList<>();
        while (it.hasNext()) {
            arrayList.add((String) it.next());
        }
        ArrayList<String> groupNames = SelectGroupActivity.getGroupNames(this.activity, arrayList);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("added_group_id_list", arrayList);
        intent.putStringArrayListExtra("added_group_name_list", groupNames);
        this.activity.setResult(309, intent);
        this.activity.finish();
    }
}
