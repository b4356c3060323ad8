/*
 * Confirm button of the group picker. It rebuilds owner.selectedGroupIds from the names in
 * owner.selectedGroups, then shows the joined names in the add-friend dialog's group field, or a
 * fixed fallback text when nothing is chosen, and finally dismisses the picker.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

final class GroupConfirmClickListener2 implements
        DialogInterface.OnClickListener {
    GroupConfirmClickListener2(GroupPickerClickListener5 picker) {
        this.picker = picker;
    }
    
    private final GroupPickerClickListener5 picker;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 选中的群组
        this.picker.owner.selectedGroupIds.clear();
        // The list was just cleared, so groups deselected since the last confirm do not linger.
        for (ContactItem info : this.picker.owner.selectedGroups) {
            this.picker.owner.selectedGroupIds.add(info.name);
        }
        String groupName = CommonUtils
                .joinIds(this.picker.owner.selectedGroups);
        if (!TextUtils.isEmpty(groupName)) {
            this.picker.titleView.setText(groupName);
        } else {
            this.picker.titleView.setText("\u672a\u5206\u7ec4\u8054\u7cfb\u4eba");
        }
        dialog.dismiss();
    }
}
