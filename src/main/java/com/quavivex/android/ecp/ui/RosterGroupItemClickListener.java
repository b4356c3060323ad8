/*
 * Opens a rename dialog when a row of the roster-group list is tapped. The tapped group is stored
 * in activity.selectedGroup, with its name in oldGroupName; the group whose id is "-1" gets only a
 * toast. The sure button gets a RosterGroupRenameListener bound to this group's id. Both buttons
 * later hide the keyboard through the inputManager that is saved on the activity at the end.
 */
package com.quavivex.android.ecp.ui;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.ui.ConfirmDialog;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.LimitInputFilter;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;

/**
 * 
 * 分组的条目事件监听器
 * 
 */
final class RosterGroupItemClickListener implements AdapterView.OnItemClickListener {

	private EditRosterGroupActivity activity;
	
	RosterGroupItemClickListener(EditRosterGroupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		activity.editingGroup = (RosterGroupInfo) activity.groups.get(position);
		if (activity.editingGroup.id.equals("-1")) {
			CommonUtil.showToast(activity, R.string.no_edit_group);
			return;
		}
		activity.groupName = activity.editingGroup.groupName;
		EditRosterGroupActivity activity2 = activity;
		EditText nameEdit;
		ConfirmDialog dialog;
		// The id is captured now and passed to the rename listener, which sends it with the new
		// name to the group manager.
		String str = activity.editingGroup.id;
		String s1 = activity.editingGroup.groupName;
		View editView = LayoutInflater.from(activity2).inflate(R.layout.add_or_edit_group, null);
		nameEdit = (EditText) editView.findViewById(R.id.add_group_name);
		nameEdit.setText(s1);
		nameEdit.setFilters(new InputFilter[] { new LimitInputFilter(activity2) });
		dialog = new DialogBuilder(activity2).setView(editView).setPositiveButton(
				R.string.btn_text_sure, new RosterGroupRenameListener(activity2, nameEdit, str)).setNegativeButton(
				R.string.btn_text_cancel, new RosterGroupRenameCancelListener(activity2, nameEdit)).create();
		dialog.setTitle(R.string.edit_group_text);
		dialog.show();
		// 显示软键盘
		activity.inputMethodManager = CommonUtil.showSoftKeyboard(activity);
	}

}
