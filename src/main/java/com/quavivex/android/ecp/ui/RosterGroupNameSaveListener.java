/*
 * Handles the sure button of the add-group dialog. The trimmed name is rejected, each time with
 * its own toast, if it is empty, equal to the online group name or equal to an existing group's
 * name. Otherwise a new id without hyphens is made, the group manager is asked to add the group
 * and the progress view is made visible. The keyboard is hidden on every path.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import com.quavivex.android.ecp.com.util.IdUtils;

import java.util.Iterator;

/**
 * 
 * 保存分组名称的点击事件监听器
 * 
 */
final class RosterGroupNameSaveListener implements DialogInterface.OnClickListener {
	
	private EditRosterGroupActivity activity;
	
	private final EditText nameEdit;

	RosterGroupNameSaveListener(EditRosterGroupActivity editrostergroupactivity, EditText edittext) {
		activity = editrostergroupactivity;
		nameEdit = edittext;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.newName = nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(activity.newName)) {
			CommonUtil.showToast(activity, R.string.group_name_text_isnull);
			CommonUtil.hideSoftKeyboard(activity.inputMethodManager, nameEdit);
			return;
		}
		if (activity.newName.equals(activity.getString(R.string.buddy_roster_online_groupname))) {
			CommonUtil.showToast(activity, R.string.add_pab_fail);
			CommonUtil.hideSoftKeyboard(activity.inputMethodManager, nameEdit);
			return;
		}
		Iterator iterator = activity.groups.iterator();
		// The loop stops at the first exact, case-sensitive name match and falls through to the
		// duplicate toast; only an iterator that runs out creates the group.
		do {
			if (!iterator.hasNext()) {
				activity.groupId = IdUtils.randomUuidNoHyphens();
				activity.ecpSession.sendChatRequest(activity.groupId, activity.newName);
				activity.progressView.setVisibility(View.VISIBLE);
				CommonUtil.hideSoftKeyboard(activity.inputMethodManager, nameEdit);
				return;
			}
		} while (!((RosterGroupInfo) iterator.next()).groupName.equals(activity.newName));
		CommonUtil.showToast(activity, R.string.group_name_have);
		CommonUtil.hideSoftKeyboard(activity.inputMethodManager, nameEdit);
	}
}
