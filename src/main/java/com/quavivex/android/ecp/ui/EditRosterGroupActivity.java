/*
 * Manages the signed-in user's roster groups: it lists them, creates a group with sendChatRequest
 * or renames one with sendFetch, and applies the server's reply in dispatchMessage. onCreate loads
 * the groups from contactDao and puts the ungrouped entry first. The add dialog sends only an id
 * and a name kept in groupId and groupName, and the group record is built from those fields only
 * when success 1033 arrives. A rename changes editingGroup at once and keeps the previous name in
 * oldName, which reply 1047 restores. Successful replies update the database, the adapter's list
 * and RosterProcessor.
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
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;

import java.util.ArrayList;

public class EditRosterGroupActivity extends BaseECPServiceActivity
		implements OnClickListener {
	private ListView groupList;
	private RosterGroupAdapter groupAdapter;
	private View headerView;
	ArrayList groups;
	RosterGroupInfo editingGroup;
	String newName;
	/**
	 * Name the edited group had before the pending rename; case 1047 puts it back.
	 */
	private String oldName;
	/**
	 * groupName and groupId hold the pending add request; case 1033 reads them to build the group
	 * record.
	 */
	String groupName;
	String groupId;
	InputMethodManager inputMethodManager;
	View progressView;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.roster_group_header:
			View addGroupView = LayoutInflater.from(EditRosterGroupActivity.this)
			.inflate(R.layout.add_or_edit_group, null);
	final EditText addGroupName = (EditText) addGroupView
			.findViewById(R.id.add_group_name);
	addGroupName.setFilters(new InputFilter[] { new LimitInputFilter(this) });
	ConfirmDialog addGroupDialog = new DialogBuilder(EditRosterGroupActivity.this)
			.setView(addGroupView)
			.setPositiveButton(R.string.btn_text_sure, new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only an exactly empty string is rejected; a name of spaces is sent as is.
					if ("".equals(addGroupName.getText().toString())) {
						CommonUtil.showToast(EditRosterGroupActivity.this,
								R.string.group_name_not_empty);
					} else {
						CommonUtil.hideSoftKeyboard(inputMethodManager, addGroupName);
						groupName = addGroupName.getText().toString();
						// Account followed by the current time in milliseconds, e.g. "u01" at 1000
						// ms gives "u011000", so adds in different milliseconds get different ids.
						groupId = currentUser.account
								+ System.currentTimeMillis();
						progressView.setVisibility(View.VISIBLE);
						ecpSession.sendChatRequest(groupId, groupName);
						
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
	// The keyboard is raised after the dialog is shown, and the manager is kept so that the dialog
	// buttons can hide it.
	inputMethodManager = CommonUtil
			.showSoftKeyboard(EditRosterGroupActivity.this);
			break;
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_roster_group);
		groupList = (ListView) findViewById(R.id.edit_roster_group_list);
		groupList.setSelector(android.R.drawable.list_selector_background);
		headerView = findViewById(R.id.roster_group_header);
		progressView = findViewById(R.id.progress_tools_edit_roster_group);
		headerView.setOnClickListener(this);
		groups = contactDao.queryRosterGroups(
				new String[] { "user_id" },
				new String[] { currentUser.account });
		// 未分组的组显示在首位
		for (int i = 0; i < groups.size(); i++) {
			// Moves the first group with id "-1" to the front; the break is needed because remove
			// and add shift the later indices.
			if (((RosterGroupInfo) groups.get(i)).id.equals("-1")) {
				groups.add(0, (RosterGroupInfo) groups.remove(i));
				break;
			}
		}
		groupAdapter = new RosterGroupAdapter(this, groups);
		groupList.setAdapter(groupAdapter);
		groupAdapter.notifyDataSetChanged();
		groupList.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				editingGroup=(RosterGroupInfo) parent.getItemAtPosition(position);
				if (editingGroup != null) {
					// The unknown group and the group whose id is the user's account only get a
					// toast and are not editable.
					if (editingGroup.id
							.equals(RosterGroupInfo.DEFAULT_UNKNOW_GROUP_ID)) {
						CommonUtil.showToast(
										EditRosterGroupActivity.this,
										R.string.default_group_unknow_warning);
					}else if(editingGroup.id.equals(currentUser.account)){
						CommonUtil.showToast(EditRosterGroupActivity.this,
								R.string.default_group_safe_warning);	
					} else {
						if (RosterGroupInfo.DEFAULT_GROUP_ID.equals(editingGroup.id)) {
							Intent intent = new Intent(
									EditRosterGroupActivity.this,
									SelecteActivity.class);
							// The default group opens SelecteActivity with operation 7 instead of
							// a rename dialog.
							intent.putExtra("operation", 7);
							EditRosterGroupActivity.this.startActivity(intent);
						} else {
							View editGroupView = LayoutInflater.from(
									EditRosterGroupActivity.this).inflate(
									R.layout.add_or_edit_group, null);
							final EditText editGroupName = (EditText) editGroupView
									.findViewById(R.id.add_group_name);
							editGroupName.setText(editingGroup.groupName);
							editGroupName.setFilters(new InputFilter[] { new LimitInputFilter(
									EditRosterGroupActivity.this) });
							ConfirmDialog editGroupDialog = new DialogBuilder(
									EditRosterGroupActivity.this)
									.setView(editGroupView)
									.setPositiveButton(R.string.btn_text_sure,
											new OnClickListener() {

												@Override
												public void onClick(View v) {
													if ("".equals(editGroupName.getText().toString())) {
														CommonUtil
																.showToast(EditRosterGroupActivity.this,
																		R.string.group_name_not_empty);
													} else {
														 newName = editGroupName.getText()
																.toString();
														CommonUtil.hideSoftKeyboard(
																inputMethodManager,
																editGroupName);
														// The previous name is saved before the group is
														// changed so that case 1047 can revert it; the list
														// is refreshed only when the reply arrives.
														oldName = editingGroup.groupName;
														editingGroup.groupName = newName;
														progressView.setVisibility(View.VISIBLE);
														// Sends the id with the already updated name; the
														// result returns to dispatchMessage as 1046 or 1047.
														ecpSession.sendFetch(editingGroup.id, editingGroup.groupName);
													}
												}
											}).setNegativeButton(R.string.btn_text_cancel,new OnClickListener() {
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
									.showSoftKeyboard(EditRosterGroupActivity.this);
						}

					}
				}

			
			}

		});

		
		
	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {

	}

	@Override
	protected final void onTaskDone() {

	}

	@Override
    protected final void dispatchMessage(Message msg) {
		switch (msg.what) {
		// 添加分组成功
		case 1033:
			// The record is created only after success, from the values saved when the request was
			// sent, with an empty remark.
			RosterGroupInfo newGroup = new RosterGroupInfo();
			newGroup.id = groupId;
			newGroup.groupName = groupName;
			newGroup.userId = currentUser.account;
			newGroup.remark = "";
			groups.add(newGroup);
			contactDao.insertRosterGroup(newGroup);
			progressView.setVisibility(View.GONE);
			groupAdapter.notifyDataSetChanged();
			RosterProcessor.addGroup(newGroup);
			CommonUtil.showToast(this, R.string.add_group_text_success);
			break;
		// 添加分组失败
		case 1040:
			progressView.setVisibility(View.GONE);
			CommonUtil.showToast(this, R.string.add_group_text_fail);
			break;
		// 修改分组名成功
		case 1046:
			progressView.setVisibility(View.GONE);
			groupAdapter.notifyDataSetChanged();
			// editingGroup already holds the new name, so the renamed group is what gets
			// persisted.
			contactDao.updateRosterGroup(editingGroup);
			contactDao.updateRosterGroup(editingGroup);
			RosterProcessor.renameGroup(editingGroup.id,editingGroup.groupName);
			CommonUtil.showToast(this, R.string.edit_group_name_success);
			break;
		// 修改分组名失败
		case 1047:
			progressView.setVisibility(View.GONE);
			// Restores the name from before the request and refreshes the list to show it.
			editingGroup.groupName = oldName;
			groupAdapter.notifyDataSetChanged();
			CommonUtil.showToast(this, R.string.edit_group_name_fail);
			break;
		}
	}

}
