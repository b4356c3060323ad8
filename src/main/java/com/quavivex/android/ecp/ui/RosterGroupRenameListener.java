/*
 * Handles the sure button of the rename dialog for a roster group. The trimmed name is checked for
 * emptiness and against every group's name. When it passes, the progress view is shown, the
 * selected group's name is changed in memory and the group manager is asked to rename the stored
 * group id.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;

import java.util.Iterator;

/**
 * 
 * 修改分组名称的点击事件监听器
 * 
 */
final class RosterGroupRenameListener implements DialogInterface.OnClickListener {
	
	private EditRosterGroupActivity activity;
	
	private final EditText nameEdit;
	
	private final String groupId;

	RosterGroupRenameListener(EditRosterGroupActivity editrostergroupactivity, EditText edittext, String s) {
		activity = editrostergroupactivity;
		nameEdit = edittext;
		groupId = s;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		String str = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(str)) {
			CommonUtil.showToast(activity, R.string.group_name_text_isnull);
			CommonUtil.hideSoftKeyboard(activity.inputMethodManager, nameEdit);
			return;
		}
		Iterator iterator = activity.groups.iterator();
		// The selected group is itself in activity.groups, so submitting its unchanged name ends
		// in the duplicate-name toast.
		do {
			if (!iterator.hasNext()) {
				activity.progressView.setVisibility(View.VISIBLE);
				activity.editingGroup.groupName = str;
				activity.ecpSession.sendFetch(groupId,str);
				CommonUtil.hideSoftKeyboard(activity.inputMethodManager, nameEdit);
				return;
			}
		} while (!((RosterGroupInfo) iterator.next()).groupName.equals(str));
		CommonUtil.showToast(activity, R.string.group_name_have);
		CommonUtil.hideSoftKeyboard(activity.inputMethodManager, nameEdit);
	}
}
