/*
 * Opens the chat that matches a tapped conversation row. It reads the row's ConversationItem by
 * position and picks a branch by comparing the item's subject with ChannelType codes. It then
 * looks up the contact or group through the activity's contactDao and hands the result to one of
 * ConversationView's static open methods. When the lookup finds nothing, createContact or
 * createGroupInfo builds a record from the session key, so a chat still opens for senders with no
 * stored record.
 */
package com.quavivex.android.ecp.ui.conversation;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.MainActivity;

final class ConversationItemClickListener implements AdapterView.OnItemClickListener {
	private ConversationView conversationView;

	ConversationItemClickListener(ConversationView conversationView) {
		this.conversationView = conversationView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the first row while hosted in MainActivity clears every notification from the
		// service's manager before the chat opens.
		if (position == 0 && (this.conversationView.context instanceof MainActivity)) {
			ECPService.notificationManager.cancelAll();
		}

		// The position indexes conversations directly, so that list must stay in step with the
		// rows the adapter shows.
		ConversationItem item = (ConversationItem) this.conversationView.conversations.get(position);

		// A session with no key cannot be looked up, so only a toast is shown and no chat opens.
		if (TextUtils.isEmpty(item.sessionKey)) {
			CommonUtil.showToast(this.conversationView.context, R.string.toast_ctc_num_null);
		}// 其他情况
		else {
			if (item.subject.equals(ChannelType.sinahelper.getCode())) {
			} else if (item.subject.equals(ChannelType.im.getCode())) {
				ContactRecord contactRecord = this.conversationView.activity.contactDao.getUserByAccount(item.sessionKey, this.conversationView.activity.currentUser.userId);
				if (null == contactRecord) {
					contactRecord = ConversationView.createContact(item.sessionKey);
				}
				// A session name that does not look like a phone number replaces the contact's
				// name, so a resolved display name wins over the stored one; a number-like name
				// leaves the stored name in place.
				if(!CommonUtil.isLikelyPhoneNumber(item.sessionName)){
					contactRecord.name = item.sessionName;
				}
				ConversationView.openEcpUserChat(this.conversationView, contactRecord, item.relateType);
			} else if (item.subject.equals(ChannelType.sms.getCode())) {
				// SMS sessions are found by owner and key, and keep the stored or built name
				// unchanged.
				ContactRecord contactRecord = this.conversationView.activity.contactDao.getUserByKey(this.conversationView.activity.currentUser.userId, item.sessionKey);
				if (null == contactRecord) {
					contactRecord = ConversationView.createContact(item.sessionKey);
				}
				ConversationView.openSmsChat(this.conversationView, contactRecord);
			} else if (item.subject.equals(ChannelType.telsms.getCode())) {
				ContactRecord contactRecord = this.conversationView.activity.contactDao.loadUser(this.conversationView.context, this.conversationView.activity.currentUser.userId, item.sessionKey);
				if (null == contactRecord) {
					contactRecord = ConversationView.createContact(item.sessionKey);
				}
				if(!CommonUtil.isLikelyPhoneNumber(item.sessionName)){
					contactRecord.name = item.sessionName;
				}
				ConversationView.openTelSmsChat(this.conversationView, contactRecord);
			} else if (item.subject.equals(ChannelType.gpim.getCode())) {
				// Both group kinds use the same lookup and fallback; only the open method differs.
				ClusterGroupInfo groupInfo = this.conversationView.activity.contactDao.getClusterGroup(this.conversationView.activity.currentUser.userId, item.sessionKey);
				if (groupInfo == null) {
					groupInfo = ConversationView.createGroupInfo(item.sessionKey,item.sessionName);
				}
				ConversationView.openGroupChat(this.conversationView, groupInfo);
			} else if (item.subject.equals(ChannelType.tgpim.getCode())) {
				ClusterGroupInfo groupInfo = this.conversationView.activity.contactDao.getClusterGroup(this.conversationView.activity.currentUser.userId, item.sessionKey);
				if (groupInfo == null) {
					groupInfo = ConversationView.createGroupInfo(item.sessionKey,item.sessionName);
				}
				ConversationView.openTeamGroupChat(this.conversationView, groupInfo);
			}
		}
	}
}
