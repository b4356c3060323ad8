/*
 * Handles the confirm button of the create-group dialog. The trimmed name is stored in the
 * activity's groupName field, then checked for emptiness and for an exact match against existing
 * groups. On success a new PabGroupInfo is built, appended to activity.groups and sent to
 * ecpClient.addGroup. Every outcome hides the soft keyboard, and a rejection shows a toast and
 * leaves groups unchanged.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;
import com.quavivex.android.ecp.com.util.IdUtils;

import java.util.Iterator;

final class CreateGroupConfirmListener implements
		DialogInterface.OnClickListener {

	private EditPabGroupActivity activity;
	private final EditText editText;

	CreateGroupConfirmListener(EditPabGroupActivity activity,
			EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// groupName is written before validation, so it holds the typed text even when that name
		// is then rejected.
		this.activity.groupName = this.editText.getText().toString().trim();

		if (!TextUtils.isEmpty(this.activity.groupName)) {
			for (Iterator iterator = this.activity.groups.iterator(); iterator.hasNext();) {
				if (((PabGroupInfo) iterator.next()).groupName.equals(this.activity.groupName)) {
					CommonUtil.showToast(this.activity, R.string.group_name_have);
					CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager,
							this.editText);
					return;
				}
			}

			this.activity.groupId = IdUtils.randomUuidNoHyphens();
			this.activity.newGroup = new PabGroupInfo();
			this.activity.newGroup.groupId = this.activity.groupId;
			this.activity.newGroup.groupName = this.activity.groupName;
			this.activity.newGroup.uid = this.activity.currentUser.userId;
			this.activity.newGroup.groupOrder = System.currentTimeMillis() + "";
			this.activity.newGroup.parentId = "0";
			// The group joins the local list before addGroup is called, so a later create with the
			// same name is caught by the duplicate loop above.
			this.activity.groups.add(this.activity.newGroup);

			this.activity.ecpSession.addGroup(this.activity.newGroup);

			this.activity.progressView.setVisibility(View.VISIBLE);

			CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager, this.editText);
		} else {
			CommonUtil.showToast(this.activity, R.string.group_name_text_isnull);
			CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager, this.editText);
		}
	}
}
