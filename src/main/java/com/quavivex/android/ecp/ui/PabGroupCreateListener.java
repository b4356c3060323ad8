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
        this.activity.inputGroupName = this.input.getText().toString().trim();
		if (!TextUtils.isEmpty(activity.inputGroupName)) {
			for(Object group : activity.pabGroups) {
				// The comparison is exact and case-sensitive against each group's groupName.
				if(((PabGroupInfo) group).groupName.equals(activity.inputGroupName)){
					CommonUtil.showToast(activity, R.string.group_name_have);
					CommonUtil.hideSoftKeyboard(activity.inputMethodManager,this.input);
					return;
				}
			}
			activity.newGroupId = IdUtils.randomUuidNoHyphens();
			activity.newPabGroup = new PabGroupInfo();
			activity.newPabGroup.groupId = activity.newGroupId;
			activity.newPabGroup.groupName = activity.inputGroupName;
			activity.newPabGroup.userAccount = activity.currentUser.account;
			// The index comes from the database counter and is stored as text, so 7 becomes "7".
			activity.newPabGroup.groupIndex = "" + activity.database.nextPabGroupIndex();
			activity.newPabGroup.status = "0";
			// The group joins the local list before the service call, so the list already holds it
			// while the request runs.
			activity.pabGroups.add(activity.newPabGroup);
			activity.service.createPabGroup(activity.newPabGroup);
			CommonUtil.hideSoftKeyboard(activity.inputMethodManager,this.input);
		}else{
			CommonUtil.showToast(activity, R.string.group_name_text_isnull);
			CommonUtil.hideSoftKeyboard(activity.inputMethodManager,this.input);
		}
	}
}
