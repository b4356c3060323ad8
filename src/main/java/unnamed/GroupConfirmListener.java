/*
 * Applies the group picker's choice. It copies the chosen groups' names into selectedGroupIds,
 * shows their joined text in the remark dialog's group label and closes the picker.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.Iterator;

final class GroupConfirmListener implements DialogInterface.OnClickListener
{
    final GroupSelectClickListener listener;

    GroupConfirmListener(GroupSelectClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        listener.page.selectedGroupIds.clear();
        Iterator iterator = listener.page.selectedGroups.iterator();
        while (iterator.hasNext())
        {
            ContactItem group = (ContactItem) iterator.next();
            listener.page.selectedGroupIds.add(group.name);
        }
        // When the joined text is empty, as when no group is chosen, the label falls back to a
        // fixed text.
        String commonString = CommonUtils.joinIds(listener.page.selectedGroups);
        if(!TextUtils.isEmpty(commonString))
            listener.groupNameText.setText(commonString);
        else
            listener.groupNameText.setText("未分组联系人");

        dialog.dismiss();
    }
}
