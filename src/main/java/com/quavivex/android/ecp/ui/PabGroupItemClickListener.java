/*
 * Opens a rename dialog when a row of the contact-group list is tapped. The tapped group is read
 * from activity.groups by position and stored in activity.selectedGroup, so the activity and the
 * dialog's sure and cancel listeners work on one shared selection. The group whose id is "-1" gets
 * only a toast and no dialog.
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
import com.quavivex.android.ecp.com.beans.PabGroupInfo;

/**
 * 分组列表的条目事件监听器
 * 
 */
final class PabGroupItemClickListener implements AdapterView.OnItemClickListener {

	private EditPabGroupActivity activity;
	
	PabGroupItemClickListener(EditPabGroupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.editingGroup = (PabGroupInfo) activity.groups.get(position);
		if (activity.editingGroup.groupId.equals("-1")) {
			CommonUtil.showToast(activity, R.string.no_edit_group);
			return;
		}
		// Recorded before the dialog opens, since the field below starts with this name and the
		// user may change it.
		activity.groupName = activity.editingGroup.groupName;
		EditPabGroupActivity activity2 = activity;
		EditText nameEdit;
		ConfirmDialog dialog;
		String str = activity.editingGroup.groupName;
		View editView = LayoutInflater.from(activity2).inflate(R.layout.add_or_edit_group, null);
		nameEdit = (EditText) editView.findViewById(R.id.add_group_name);
		nameEdit.setText(str);
		nameEdit.setFilters(new InputFilter[] { new LimitInputFilter(activity2) });
		dialog = new DialogBuilder(activity2).setView(editView).setPositiveButton(
				R.string.btn_text_sure, new RenameGroupConfirmListener(activity2, nameEdit)).setNegativeButton(
				R.string.btn_text_cancel, new RenameGroupCancelListener(activity2, nameEdit)).create();
		dialog.setTitle(R.string.edit_group_text);
		dialog.show();
		// 显示软键盘
		activity.inputMethodManager = CommonUtil.showSoftKeyboard(activity);
	}

}
