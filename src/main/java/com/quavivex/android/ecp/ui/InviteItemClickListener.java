/*
 * Handles taps on the multi-session invite list. The row typed "add_item_tag" opens
 * SelectActivityFroMassim to add members. It clears selectedItems, passes every existing member's
 * joined id, type and groupId as "already", and waits for the result under request code 304. Any
 * other row opens a contact detail screen: NetSearchContactDetailActivity when
 * CommonUtil.isContactAbsent reports the contact absent for the current account and user,
 * otherwise RosterContactDetailInfoActivity.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.base.util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class InviteItemClickListener implements AdapterView.OnItemClickListener {
	
	private MultiSessionInviteActivity inviteActivity;
	
	InviteItemClickListener(MultiSessionInviteActivity inviteActivity) {
		this.inviteActivity = inviteActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (inviteActivity.memberList.get(position).type
				.equals("add_item_tag")) {
			ArrayList<String> already = new ArrayList<String>();
			for (Iterator i = inviteActivity.memberList.iterator(); i.hasNext();) {
				RosterContactInfo info = (RosterContactInfo) i.next();
				if (!info.type
						.equals("add_item_tag")) {
					// Each member other than the add row becomes one joined key of id, type and
					// groupId, so the selection screen can tell who is already invited.
					String alreadyid = ContactCheckHandler.join(new String[] {
					        info.id, info.type, info.groupId });
					String alreadyidLog = "alreadyid============" + alreadyid;
					already.add(alreadyid);
				}

			}
			inviteActivity.pendingMembers.clear();
			Intent intent = new Intent();
			intent.setClass(inviteActivity, SelectActivityFroMassim.class);
			intent.putStringArrayListExtra("already", already);
			intent.putExtra("fromwhere", 1);
			// The invite activity is registered statically on SelectActivityFroMassim before the
			// launch.
			com.quavivex.android.ecp.ui.SelectActivityFroMassim.setCallback(inviteActivity);
			inviteActivity.startActivityForResult(intent, 304);
		}
		// 联系人详情
		else {
			Intent intent = new Intent();
			if (CommonUtil.isContactAbsent(inviteActivity.contactDao,
					inviteActivity.currentUser.userId,
					inviteActivity.memberList.get(position).type)) {
				intent.setClass(inviteActivity,
						NetSearchContactDetailActivity.class);

				// Only type, phone, email, groupId, department and status are copied, and
				// isNetSearch is set to true before the record is passed as a Serializable extra.
				ContactRecord commonContactInfo = new ContactRecord();
				RosterContactInfo info = inviteActivity.memberList.get(position);
				commonContactInfo.type = info.type;

				commonContactInfo.mobile1 = info.mobile;
				commonContactInfo.email = info.email;

				commonContactInfo.groupId = info.groupId;
				commonContactInfo.department = info.department;
				commonContactInfo.isNetSearch = true;
				commonContactInfo.status = info.presence;
				Bundle bundle = new Bundle();
				bundle.putSerializable(
						"commonContactInfo",
						commonContactInfo);
				intent.putExtras(bundle);
			} else {
				intent.setClass(inviteActivity,
						RosterContactDetailInfoActivity.class);

				// The roster detail screen receives only the contact's id, under
				// "roster_contact_id".
				intent.putExtra(
						"roster_contact_id",
						inviteActivity.memberList
								.get(position).id);
			}
			inviteActivity.startActivity(intent);
		}
	}
	
}
