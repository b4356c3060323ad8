/*
 * Runs a selection loop for forwarding that alternates between the contact picker
 * (SelecteActivity, operation 1) and the group picker (SelectGroupActivity), always with request
 * code 304. The ids and names picked in each are kept in four lists. Result 309 or 310 switches to
 * the other picker. Result 311 or 312 ends the loop and returns everything as "id,name" strings
 * with result 305. Any other result finishes without setting a result. The lists are saved and
 * restored across recreation, so a restored instance waits for the pending result instead of
 * starting a new picker.
 */
package com.quavivex.android.ecp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 定向传送信息的时候，请求用户选择一个联系人或者群的操作
 * 
 */
public class ForwardTransitionActivity extends Activity {

	private ArrayList addedRosterIds = new ArrayList();
	private ArrayList addedRosterNames = new ArrayList();
	private ArrayList addedGroupIds = new ArrayList();
	private ArrayList addedGroupNames = new ArrayList();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (304 == requestCode) {
			switch (resultCode) {
			// 已选群组，继续选择联系人
			case 309 :
				// Each missing extra is replaced with an empty list, so the later loops and
				// relaunches never work on null.
				addedGroupIds = data.getStringArrayListExtra("added_group_id_list");
				if (addedGroupIds == null) {
					addedGroupIds = new ArrayList();
				}
				addedGroupNames = data.getStringArrayListExtra("added_group_name_list");
				if (addedGroupNames == null) {
					addedGroupNames = new ArrayList();
				}
				Intent intent2 = new Intent();
				intent2.setClass(ForwardTransitionActivity.this, SelecteActivity.class);
				intent2.putExtra("operation", 1);
				// Passes the contacts picked so far back in, so the picker starts from the current
				// selection.
				intent2.putStringArrayListExtra("added_roster_id_list", addedRosterIds);
				SelecteActivity.setOperation(null, true);
				startActivityForResult(intent2, 304);
				break;
			// 已选联系人，继续选择群组
			case 310 :
				addedRosterIds = data.getStringArrayListExtra("added_roster_id_list");
				if (addedRosterIds == null) {
					addedRosterIds = new ArrayList();
				}
				addedRosterNames = data.getStringArrayListExtra("added_roster_name_list");
				if (addedRosterNames == null) {
					addedRosterNames = new ArrayList();
				}
				Intent intent3 = new Intent();
				intent3.setClass(ForwardTransitionActivity.this, SelectGroupActivity.class);
				// Passes the group ids picked so far, so the group picker starts from them.
				intent3.putStringArrayListExtra("added_group_id_list", addedGroupIds);
				startActivityForResult(intent3, 304);
				break;
			// 选择完成，返回群组和联系人列表
			case 311 :
			case 312 :
				// 311 carries groups and 312 carries contacts; only the finishing side's lists are
				// refreshed, and the other side keeps its earlier selection.
				if (311 == resultCode) {
					addedGroupIds = data.getStringArrayListExtra("added_group_id_list");
					if (addedGroupIds == null) {
						addedGroupIds = new ArrayList();
					}
					addedGroupNames = data.getStringArrayListExtra("added_group_name_list");
					if (addedGroupNames == null) {
						addedGroupNames = new ArrayList();
					}
				} else {
					addedRosterIds = data.getStringArrayListExtra("added_roster_id_list");
					if (addedRosterIds == null) {
						addedRosterIds = new ArrayList();
					}
					addedRosterNames = data.getStringArrayListExtra("added_roster_name_list");
					if (addedRosterNames == null) {
						addedRosterNames = new ArrayList();
					}
				}

				ArrayList groupIdsAndName = new ArrayList();
				for (int i = 0; i < addedGroupIds.size(); i++) {
					// When no name exists at an index, the id doubles as the name: ids [g1, g2]
					// with names [Team] give "g1,Team" and "g2,g2".
					if (addedGroupNames.size() > i) {
						groupIdsAndName.add(new StringBuffer().append(addedGroupIds.get(i)).append("," + addedGroupNames.get(i)).toString());
					} else {
						groupIdsAndName.add(new StringBuffer().append(addedGroupIds.get(i)).append("," + addedGroupIds.get(i)).toString());
					}
				}
				ArrayList rosterIdsAndName = new ArrayList();
				for (int i = 0; i < addedRosterIds.size(); i++) {
					if (addedRosterNames.size() > i) {
						rosterIdsAndName.add(new StringBuffer().append(addedRosterIds.get(i)).append("," + addedRosterNames.get(i)).toString());
					} else {
						rosterIdsAndName.add(new StringBuffer().append(addedRosterIds.get(i)).append("," + addedRosterIds.get(i)).toString());
					}
				}
				Intent i = new Intent();
				i.putStringArrayListExtra("added_group_id_and_name_list", groupIdsAndName);
				i.putStringArrayListExtra("added_roster_id_and_name_list", rosterIdsAndName);
				// Result 305 hands both combined lists to the caller.
				setResult(305, i);
				finish();
				break;
			// 取消
			case 313 :
				finish();
				break;
			default:
				finish();
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			addedRosterIds = savedInstanceState.getStringArrayList("added_roster_id_list");
			addedRosterNames = savedInstanceState.getStringArrayList("added_roster_name_list");
			addedGroupIds = savedInstanceState.getStringArrayList("added_group_id_list");
			addedGroupNames = savedInstanceState.getStringArrayList("added_group_name_list");
			// After recreation no new picker is launched; the result of the picker already open
			// still arrives in onActivityResult.
			return;
		}
		Intent intent2 = new Intent();
		intent2.setClass(ForwardTransitionActivity.this, SelecteActivity.class);
		intent2.putExtra("operation", 1);
		intent2.putStringArrayListExtra("added_roster_id_list", addedRosterIds);
		SelecteActivity.setOperation(null, true);
		startActivityForResult(intent2, 304);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("added_roster_id_list", addedRosterIds);
		outState.putStringArrayList("added_roster_name_list", addedRosterNames);
		outState.putStringArrayList("added_group_id_list", addedGroupIds);
		outState.putStringArrayList("added_group_name_list", addedGroupNames);
	}
}
