/*
 * The confirm button of the group picker dialog. It rebuilds the panel's groupNames from the
 * selected groups and shows the joined ids in the picker's title view. When the ids join to
 * nothing, it shows a fixed ungrouped label instead, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

final class GroupConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final GroupPickerClickListener3 picker;

    GroupConfirmClickListener(GroupPickerClickListener3 pickerClickListener, Dialog dialog) {
        this.picker = pickerClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Cleared first so repeated confirms do not pile up duplicate names.
        this.picker.page.groupNames.clear();
        for (ContactItem item : (ArrayList<ContactItem>) this.picker.page.selectedGroups) {
            this.picker.page.groupNames.add(item.name);
        }
        String joinedGroupIds = CommonUtils.joinIds(this.picker.page.selectedGroups);
        if (!TextUtils.isEmpty(joinedGroupIds)) {
            this.picker.titleView.setText(joinedGroupIds);
        } else {
            this.picker.titleView.setText("未分组联系人");
        }
        this.dialog.dismiss();
    }
}
