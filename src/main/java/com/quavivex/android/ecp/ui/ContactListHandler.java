/*
 * Runs UI work on the handler's thread for a PersonalContactsView, chosen by message.what: refresh
 * the adapter, reload the contacts, warn that a refresh is already running, collapse one group, or
 * rebind the groups and then refresh.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;

/**
 * 
 * 联系人界面中用到的消息Handler
 *
 */
final class ContactListHandler extends Handler {
	
	private PersonalContactsView owner;
	
	ContactListHandler(PersonalContactsView owner) {
		this.owner = owner;
	}
	
	public final void handleMessage(Message message) {
		int i = message.what;
		if (i == PersonalContactsView.statusNone && owner.adapter != null)
			owner.adapter.notifyDataSetChanged();
		if (i == PersonalContactsView.typeSingle)
			owner.reloadIfEmpty();
		if (i == PersonalContactsView.typeDouble)
			CommonUtil.showToast(owner.context,R.string.contact_be_refreshing);
		// 消息值减去基数即为要收起的分组位置
		if (i >= PersonalContactsView.maxRecent) {
			int j = i - PersonalContactsView.maxRecent;
			// Each test is a separate if, so one value can run several branches; a value of
			// MSG_COLLAPSE_GROUP plus 2 collapses group 2, and only when that group is marked
			// expanded.
			if (((PabGroupInfo) PersonalContactsView.groups.get(j)).visible)
				owner.listView.collapseGroup(j);
		}
		if (i == 10) {
			owner.bindGroups();
			if (owner.adapter != null)
				owner.adapter.notifyDataSetChanged();
		}
	}

}
