/*
 * Creates a personal address book group from a dialog's text field. A non-empty name that no group
 * in activity.pabGroups already uses becomes a new PabGroupInfo. That group is added to the list
 * and then sent to the service. Empty or duplicate names only show a toast. Unlike roster groups,
 * there is no check against the online group's name.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;
import com.quavivex.android.ecp.com.util.IdUtils;

final class PabGroupCreateListener implements android.content.DialogInterface.OnClickListener {
    private MainActivity activity;
	private final EditText input;

	PabGroupCreateListener(MainActivity mainactivity, EditText editText){
        this.activity = mainactivity;
		this.input = editText;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
        this.activity.pendingGroupName = this.input.getText().toString().trim();
		if (!TextUtils.isEmpty(activity.pendingGroupName)) {
			for(Object group : activity.pabGroups) {
				// The comparison is exact and case-sensitive against each group's groupName.
				if(((PabGroupInfo) group).groupName.equals(activity.pendingGroupName)){
					CommonUtil.showToast(activity, R.string.group_name_have);
					CommonUtil.hideSoftKeyboard(activity.inputMethodManager,this.input);
					return;
				}
			}
			activity.pendingGroupId = IdUtils.randomUuidNoHyphens();
			activity.pendingPabGroup = new PabGroupInfo();
			activity.pendingPabGroup.groupId = activity.pendingGroupId;
			activity.pendingPabGroup.groupName = activity.pendingGroupName;
			activity.pendingPabGroup.uid = activity.currentUser.userId;
			// The index comes from the database counter and is stored as text, so 7 becomes "7".
			activity.pendingPabGroup.groupOrder = "" + activity.pabGroups.size();
			activity.pendingPabGroup.parentId = "0";
			// The group joins the local list before the service call, so the list already holds it
			// while the request runs.
			activity.pabGroups.add(activity.pendingPabGroup);
			ECPService.connection.addGroup(activity.pendingPabGroup);
			CommonUtil.hideSoftKeyboard(activity.inputMethodManager,this.input);
		}else{
			CommonUtil.showToast(activity, R.string.group_name_text_isnull);
			CommonUtil.hideSoftKeyboard(activity.inputMethodManager,this.input);
		}
	}
}
