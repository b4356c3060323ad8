/*
 * Confirms the group dialog: it rebuilds owner.pendingNumbers from the names in pendingEmails,
 * shows the joined ids in the picker's text view and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import java.util.Iterator;

/**
 * Stores the chosen groups, shows them in the text view and closes the dialog.
 *
 */
final class GroupPickerConfirmListener implements View.OnClickListener {
    final GroupPickerClickListener picker;
    final Dialog dialog;

    public final void onClick(View v) {
        // Cleared first so it holds only the current selection; it receives each selected item's
        // name.
        picker.owner.pendingNumbers.clear();
        Iterator iterator = picker.owner.pendingEmails.iterator();
        while (iterator.hasNext()) {
            ContactItem item = (ContactItem) iterator.next();
            picker.owner.pendingNumbers.add(item.name);
        }
        String ids = CommonUtils.joinIds(picker.owner.pendingEmails);
        // When the joined text is null or empty, a fixed label for ungrouped contacts is shown
        // instead.
        if (!TextUtils.isEmpty(ids)) {
            picker.selectedText.setText(ids);
        } else {
            picker.selectedText.setText("未分组联系人");
        }
        dialog.dismiss();
    }

    GroupPickerConfirmListener(GroupPickerClickListener listener, Dialog dialog) {
        this.picker = listener;
        this.dialog = dialog;
    }
}
