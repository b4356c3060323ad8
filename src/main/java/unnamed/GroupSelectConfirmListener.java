/*
 * Confirm handler for the group picker: copies each selected contact's name into the page's
 * selectedAccounts, sets the picker's title text to the joined ids or a fixed label when that is
 * empty, and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.Iterator;

final class GroupSelectConfirmListener implements DialogInterface.OnClickListener
{
	final GroupPickerClickListener4 host;

	GroupSelectConfirmListener(GroupPickerClickListener4 pickerClickListener)
	{
		this.host = pickerClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		host.host.selectedAccounts.clear();
		ContactItem groupInfo = null;
		// The update clause runs after each next(), so every element's name is added; clearing
		// first keeps earlier picks from piling up.
		for (Iterator iterator = this.host.host.selectedContacts.iterator(); iterator.hasNext(); host.host.selectedAccounts
				.add(groupInfo.name))
		{
			groupInfo = (ContactItem) iterator.next();
		}
		String groupTitle = CommonUtils
				.joinIds(this.host.host.selectedContacts);
		if (!TextUtils.isEmpty(groupTitle))
		{
			this.host.titleView.setText(groupTitle);
		}
		else
		{
			this.host.titleView.setText("未分组联系人");
		}
		dialog.dismiss();
	}
}
