/*
 * Manages the signed-in user's personal address book groups: it lists them, adds a new one or
 * renames an existing one through ecpSession, and applies the server's answer when it reaches
 * dispatchMessage. onCreate loads the groups from contactDao. The header opens the add dialog, and
 * a list click opens the rename dialog or redirects elsewhere. The dialog handlers leave their
 * request in newGroup, editingGroup and groupName, and dispatchMessage reads those same fields, so
 * each reply is applied to the most recent request. Success updates the database, the adapter's
 * list and PersonalContactsView; failure hides the progress view and, for a rename, restores the
 * old name.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.quavivex.android.base.ui.ConfirmDialog;
import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.util.LimitInputFilter;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;

import java.util.ArrayList;

/**
 * 群组编辑
 * 
 */
public class EditPabGroupActivity extends BaseECPServiceActivity implements
		OnClickListener {

	private ListView groupList;
	private PabGroupAdapter groupAdapter;
	private View headerView;
	ArrayList groups;
	PabGroupInfo editingGroup;
	/**
	 * Built by the add dialog and sent to the server; it is stored locally only when case 524
	 * arrives.
	 */
	PabGroupInfo newGroup;
	String newName;
	/**
	 * Name the edited group had before the pending rename; case 527 writes it back.
	 */
	String groupName;
	String groupId;
	InputMethodManager inputMethodManager;
	View progressView;

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {

	}

	@Override
	protected final void onTaskDone() {

	}

	@Override
    protected final void dispatchMessage(Message msg) {
		switch (msg.what) {
		// 添加群组成功
		case 524:
			// Only now is the group stored locally: the database, the adapter's list and
			// PersonalContactsView all receive the same newGroup object that was sent.
			contactDao.insertPabGroup(newGroup);
			groups.add(newGroup);
			progressView.setVisibility(View.GONE);
			groupAdapter.notifyDataSetChanged();
			PersonalContactsView.addGroup(newGroup);
			CommonUtil.showToast(this, R.string.add_group_text_success);
			break;
		// 添加群组失败
		case 525:
			progressView.setVisibility(View.GONE);
			CommonUtil.showToast(this, R.string.add_group_text_fail);
			break;
		// 修改群组名成功
		case 526:			
			progressView.setVisibility(View.GONE);
			groupAdapter.notifyDataSetChanged();
			// editingGroup already carries the new name set by the dialog, so persisting it here
			// stores the renamed group.
			contactDao.updatePabGroup(editingGroup);
			contactDao.updatePabGroup(editingGroup);
			PersonalContactsView.renameGroup(editingGroup.groupId, editingGroup.groupName);
			CommonUtil.showToast(this, R.string.edit_group_name_success);
			break;
		// 修改群组名失败
		case 527:
			progressView.setVisibility(View.GONE);
			// Reverts the rename the dialog applied before sending, then refreshes so the list
			// shows the old name again.
			editingGroup.groupName = groupName;
			groupAdapter.notifyDataSetChanged();
			CommonUtil.showToast(this, R.string.edit_group_name_fail);
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pab_group_header:
			View addGroupView = LayoutInflater.from(EditPabGroupActivity.this)
					.inflate(R.layout.add_or_edit_group, null);
			final EditText addGroupName = (EditText) addGroupView
					.findViewById(R.id.add_group_name);
			addGroupName.setFilters(new InputFilter[] { new LimitInputFilter(this) });
			ConfirmDialog addGroupDialog = new DialogBuilder(EditPabGroupActivity.this)
					.setView(addGroupView)
					.setPositiveButton(R.string.btn_text_sure, new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only an exactly empty string is rejected; a name made of spaces
							// passes through to the request.
							if ("".equals(addGroupName.getText().toString())) {
								CommonUtil.showToast(EditPabGroupActivity.this,
										R.string.group_name_not_empty);
							} else {
								String groupNames = addGroupName.getText()
										.toString();
								CommonUtil.hideSoftKeyboard(inputMethodManager, addGroupName);
								progressView.setVisibility(View.VISIBLE);
								newGroup = new PabGroupInfo();
								newGroup.groupName = groupNames;
								// The id is the account followed by the current time in
								// milliseconds, e.g. account "u01" at 1000 ms gives "u011000", so
								// adds made in different milliseconds get different ids.
								newGroup.groupId = currentUser.account + System.currentTimeMillis();
								newGroup.uid = currentUser.account;
								ecpSession.addGroup(newGroup);
							}
						}
					}).setNegativeButton(R.string.btn_text_cancel, new OnClickListener() {

						@Override
						public void onClick(View v) {
							CommonUtil.hideSoftKeyboard(inputMethodManager, addGroupName);
						}
					}).create();
			addGroupDialog.setTitle(R.string.add_group_text);
			addGroupDialog.show();
			// The keyboard is raised after the dialog is shown, and the returned manager is kept
			// in the field so that both dialog buttons can hide it again.
			inputMethodManager = CommonUtil
					.showSoftKeyboard(EditPabGroupActivity.this);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_pab_group);
		groupList = (ListView) findViewById(R.id.edit_pab_group_list);
		groupList.setSelector(android.R.drawable.list_selector_background);
		headerView = findViewById(R.id.pab_group_header);
		progressView = findViewById(R.id.progress_tools_edit_pab_group);
		headerView.setOnClickListener(this);
		groups = contactDao.queryPabGroups(
				new String[] { "user_id" },
				new String[] { currentUser.account });
		//在ui层对出数据库区分“默认及未分组”区别其他组，显示时在首位
		for (int i = 0; i < groups.size(); i++) {
			// Moves the first group with id "-1" to the front, e.g. [a, -1, b] becomes [-1, a, b];
			// the break is needed because remove and add shift the indices of the remaining
			// entries.
			if (((PabGroupInfo) groups.get(i)).groupId.equals("-1")) {
				groups.add(0, (PabGroupInfo) groups.remove(i));
				break;
			}
		}
		groupAdapter = new PabGroupAdapter(this, groups);
		groupList.setAdapter(groupAdapter);
		groupAdapter.notifyDataSetChanged();

		groupList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				editingGroup = (PabGroupInfo) parent
						.getItemAtPosition(position);
				if (editingGroup != null) {
					// The unknown group and the group whose id equals the user's account only get
					// an explanatory toast and cannot be edited here.
					if (editingGroup.groupId
							.equals(PabGroupInfo.DEFAULT_UNKNOW_GROUP_ID)) {
						CommonUtil.showToast(
										EditPabGroupActivity.this,
										R.string.default_group_unknow_warning);
					}else if(editingGroup.groupId.equals(currentUser.account)){
						CommonUtil.showToast(EditPabGroupActivity.this,
								R.string.default_group_safe_warning);	
					} else {
						if (PabGroupInfo.DEFAULT_GROUP_ID
								.equals(editingGroup.groupId)) {
							Intent intent = new Intent(
									EditPabGroupActivity.this,
									SelecteActivity.class);
							// The default group is not renamed; instead, SelecteActivity is opened
							// with operation 8.
							intent.putExtra("operation", 8);
							EditPabGroupActivity.this
									.startActivity(intent);
						} else {
							View editGroupView = LayoutInflater.from(
									EditPabGroupActivity.this).inflate(
									R.layout.add_or_edit_group, null);
							final EditText editGroupName = (EditText) editGroupView
									.findViewById(R.id.add_group_name);
							editGroupName.setText(editingGroup.groupName);
							editGroupName.setFilters(new InputFilter[] { new LimitInputFilter(
									EditPabGroupActivity.this) });
							ConfirmDialog editGroupDialog = new DialogBuilder(EditPabGroupActivity.this)
									.setView(editGroupView)
									.setPositiveButton(R.string.btn_text_sure,
											new OnClickListener() {

												@Override
												public void onClick(View v) {
													if ("".equals(editGroupName.getText().toString())) {
														CommonUtil
																.showToast(EditPabGroupActivity.this,
																		R.string.group_name_not_empty);
													} else {
														 newName = editGroupName.getText()
																.toString(); 
														CommonUtil.hideSoftKeyboard(
																inputMethodManager,
																editGroupName);
														// The old name is saved before it is overwritten so
														// that case 527 can restore it; the list is not
														// refreshed until the reply arrives.
														groupName = editingGroup.groupName;
														editingGroup.groupName = newName;
														progressView.setVisibility(View.VISIBLE);
														// The request carries editingGroup with its new
														// name; the outcome comes back to dispatchMessage as
														// 526 or 527.
														ecpSession.removeGroup(editingGroup);
													}
												}
											})

									.setNegativeButton(R.string.btn_text_cancel,new OnClickListener() {

												@Override
												public void onClick(View v) {
													CommonUtil.hideSoftKeyboard(inputMethodManager, editGroupName);
												}
											})
									
									.create();
							editGroupDialog
									.setTitle(R.string.reanem_group_text);
							editGroupDialog.show();
							inputMethodManager = CommonUtil
									.showSoftKeyboard(EditPabGroupActivity.this);
						}

					}
				}

			}

		});
	}

}
