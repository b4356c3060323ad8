/*
 * Confirms the picker. It refills the panel's groupNames with the names in selectedGroups, in
 * order. It writes CommonUtils.joinIds of the selection into the add dialog's label, or the fixed
 * ungrouped text when that result is empty, and then closes the picker.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import java.util.Iterator;

final class GroupPickerConfirmListener2 implements View.OnClickListener
{
  final Dialog dialog;
  final GroupPickerClickListener2 picker;

  GroupPickerConfirmListener2(GroupPickerClickListener2 picker, Dialog dialog)
  {
    this.picker = picker;
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    // Clearing first keeps groupNames in step with selectedGroups instead of appending on every
    // confirm.
    this.picker.panel.groupNames.clear();
    Iterator localIterator = this.picker.panel.selectedGroups.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
      {
        String str = CommonUtils.joinIds(this.picker.panel.selectedGroups);
        if (!TextUtils.isEmpty(str))
          this.picker.countView.setText(str);
        else
          this.picker.countView.setText("未分组联系人");
        this.dialog.dismiss();
        return;
      }
      ContactItem group = (ContactItem)localIterator.next();
      this.picker.panel.groupNames.add(group.name);
    }
  }
}
