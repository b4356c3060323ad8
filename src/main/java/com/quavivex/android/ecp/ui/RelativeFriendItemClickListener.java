/*
 * Opens the detail page for a tapped related-friend group. The group's name, description and id
 * are copied into a new ContactRecord, which is passed as the serializable "commonContactInfo"
 * extra.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.com.beans.ContactGroup;
import com.quavivex.android.ecp.com.beans.ContactTag;
import com.quavivex.android.ecp.model.ContactRecord;

/**
 * 相关好友列表的条目点击监听器，打开联系人详情
 * 
 */
final class RelativeFriendItemClickListener implements AdapterView.OnItemClickListener {

	private RelativeFriendView owner;

	RelativeFriendItemClickListener(RelativeFriendView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		ContactGroup cg = (ContactGroup) RelativeFriendView.friendGroups.get(position);
		ContactRecord recommendContact = new ContactRecord();
		recommendContact.name = cg.groupName;
		recommendContact.remark = cg.description;
		recommendContact.description = cg.description;
		recommendContact.id = cg.groupId;
		// When the group has members, the first member's key is written to the static
		// RecognizeFriendAdapter.emptyText and stays set for every later reader; an empty group
		// leaves the old value in place.
		if(!cg.members.isEmpty()){
			String word = ((ContactTag) cg.members.get(0)).key;
			RecognizeFriendAdapter.emptyText = word;
		}
		Intent intent = new Intent(owner.context,NetSearchContactDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("commonContactInfo", recommendContact);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
	}

}
