/*
 * Checks a group name typed into a dialog and, if it passes, asks the activity's service to create
 * a roster group. The trimmed text goes into activity.pendingGroupName and a fresh id into
 * activity.pendingGroupId, so the activity holds both while the request is in flight. The soft
 * keyboard is hidden on every exit path.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import com.quavivex.android.ecp.com.util.IdUtils;

final class RosterGroupCreateListener implements android.content.DialogInterface.OnClickListener {
    private MainActivity activity;
	private final EditText input;

	RosterGroupCreateListener(MainActivity mainactivity, EditText editText) {
        this.activity = mainactivity;
		input = editText;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
        // The text is trimmed before any check, so "  " counts as empty. The activity field is
        // written even when a later check rejects the name.
        this.activity.pendingGroupName = this.input.getText().toString().trim();
		if (TextUtils.isEmpty(activity.pendingGroupName)) {
			CommonUtil.showToast(activity, R.string.group_name_text_isnull);
			CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager,this.input);
            return;
		}
		// 在线组的名字不能用作新组名
		if (!this.activity.pendingGroupName.equals(this.activity.getString(R.string.buddy_roster_online_groupname))) {
			for(Object group : this.activity.rosterGroups) {
				// The match is exact and case-sensitive, so "Work" and "work" are treated as
				// different names.
				if(((RosterGroupInfo) group).groupName.equals(this.activity.pendingGroupName)){
					CommonUtil.showToast(activity, R.string.group_name_have);
					CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager,this.input);
					return;
				}
			}
			// The id is stored on the activity before the service call, so it is already set when
			// the request goes out.
			this.activity.pendingGroupId = IdUtils.randomUuidNoHyphens();
			ECPService.connection.sendChatRequest(this.activity.pendingGroupId,this.activity.pendingGroupName);
			CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager,this.input);
		} else {
			// The online group's name gets the add-failed toast, not the duplicate-name one.
			CommonUtil.showToast(activity, R.string.add_pab_fail);
			CommonUtil.hideSoftKeyboard(activity.inputMethodManager, input);
		}
	}
}
