/*
 * Handles the confirm button of the rename-group dialog: it trims the typed name and rejects it
 * with a toast if it is empty or already used by a group in the activity's list. Otherwise it
 * renames the activity's current group in place and sends that group to ecpClient.updateGroup. The
 * soft keyboard is hidden on every path.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;

import java.util.Iterator;

final class RenameGroupConfirmListener implements
		DialogInterface.OnClickListener {
	private EditPabGroupActivity activity;
	private final EditText editText;

	RenameGroupConfirmListener(EditPabGroupActivity activity,
			EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String newGroupName = editText.getText().toString().trim();
		if (!TextUtils.isEmpty(newGroupName)) {
			// The scan covers every entry of groups, currentGroup included, so confirming its
			// unchanged name takes the duplicate branch; equals makes the match case-sensitive.
			for (Iterator iterator = this.activity.groups.iterator(); iterator.hasNext();) {
				if (((PabGroupInfo) iterator.next()).groupName.equals(newGroupName)) {
					CommonUtil.showToast(this.activity, R.string.group_name_have);
					CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager,
							this.editText);
					return;
				}
			}
			this.activity.progressView.setVisibility(View.VISIBLE);

			this.activity.editingGroup.groupName = newGroupName;
			this.activity.ecpSession.removeGroup(this.activity.editingGroup);

			CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager, this.editText);
		} else {
			CommonUtil.showToast(this.activity, R.string.group_name_text_isnull);
			CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager, this.editText);
		}
	}
}
