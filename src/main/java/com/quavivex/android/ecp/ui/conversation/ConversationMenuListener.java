/*
 * Acts on the choice made in the session menu for the row whose position
 * ConversationView.sessionTotal holds. Choice 0 opens that row's chat with the same subject
 * dispatch, contactDao lookups and fallbacks as a plain tap, but without clearing notifications.
 * Choice 1 deletes the session: it removes the item from conversations, may lower the unread
 * counter, and deletes stored data for the session. It then refreshes the header, the adapter and,
 * under MainActivity, the unread badge. Any other choice does nothing.
 */
package com.quavivex.android.ecp.ui.conversation;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.quavivex.android.base.contact.ContactAPI;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.ui.MainActivity;

/**
 * 点击菜单监听
 */
final class ConversationMenuListener implements DialogInterface.OnClickListener {
	private ConversationView conversationView;

	ConversationMenuListener(ConversationView conversationView) {
		this.conversationView = conversationView;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// sessionTotal is read as a position, so it must still index the long-pressed row when
			// the menu is answered.
			ConversationItem item = (ConversationItem) conversationView.conversations.get(conversationView.sessionTotal);
			if (TextUtils.isEmpty(item.sessionKey)) {
				CommonUtil.showToast(conversationView.context, R.string.toast_ctc_num_null);
			}else {
				if (item.subject.equals(ChannelType.sinahelper.getCode())) {
				}else if (item.subject.equals(ChannelType.im.getCode())) {
					ContactRecord contactRecord = conversationView.activity.contactDao.getUserByAccount(item.sessionKey, conversationView.activity.currentUser.userId);
					if (null == contactRecord) {
						contactRecord = ConversationView.createContact(item.sessionKey);
					}
					// A name that does not look like a phone number overrides the contact's stored
					// name; the SMS branch skips this step.
					if(!CommonUtil.isLikelyPhoneNumber(item.sessionName)){
						contactRecord.name = item.sessionName;
					}
					ConversationView.openEcpUserChat(conversationView, contactRecord, item.relateType);
				} else if (item.subject.equals(ChannelType.gpim.getCode())) {
					ClusterGroupInfo groupInfo = conversationView.activity.contactDao.getClusterGroup(conversationView.activity.currentUser.userId, item.sessionKey);
					if (groupInfo == null) {
						groupInfo = ConversationView.createGroupInfo(item.sessionKey,item.sessionName);
					}
					ConversationView.openGroupChat(conversationView, groupInfo);
				} else if (item.subject.equals(ChannelType.telsms.getCode())) {
					ContactRecord contactRecord = conversationView.activity.contactDao.loadUser(conversationView.context, conversationView.activity.currentUser.userId, item.sessionKey);
					if (null == contactRecord) {
						contactRecord = ConversationView.createContact(item.sessionKey);
					}
					if(!CommonUtil.isLikelyPhoneNumber(item.sessionName)){
						contactRecord.name = item.sessionName;
					}
					ConversationView.openTelSmsChat(conversationView, contactRecord);
				} else if (item.subject.equals(ChannelType.sms.getCode())) {
					ContactRecord contactRecord = conversationView.activity.contactDao.getUserByKey(conversationView.activity.currentUser.userId, item.sessionKey);
					if (null == contactRecord) {
						contactRecord = ConversationView.createContact(item.sessionKey);
					}
					ConversationView.openSmsChat(conversationView, contactRecord);
				} else if (item.subject.equals(ChannelType.tgpim.getCode())) {
					ClusterGroupInfo groupInfo = conversationView.activity.contactDao.getClusterGroup(conversationView.activity.currentUser.userId, item.sessionKey);
					if (groupInfo == null) {
						groupInfo = ConversationView.createGroupInfo(item.sessionKey,item.sessionName);
					}
					ConversationView.openTeamGroupChat(conversationView, groupInfo);
				}
			}
			break;
		case 1:
			// remove returns the deleted item and shifts later rows up, so the header total below
			// already reflects the deletion.
			ConversationItem item2 = (ConversationItem) conversationView.conversations.remove(this.conversationView.sessionTotal);
			String unreadText = item2.unreadCount;
			if (!TextUtils.isEmpty(unreadText)) {
				// The unread text must contain the localized un_read_count_string, and only the
				// digits before it are parsed; if the text is "3" followed by that string, unread
				// is 3.
				int unread = Integer.parseInt(unreadText.substring(0, unreadText.indexOf(conversationView.context.getString(R.string.un_read_count_string))));
				// The counter drops by one for any session with unread messages, not by the parsed
				// amount, so it counts sessions rather than messages.
				if (unread > 0)
					conversationView.unreadCount--;
			}
			// For telsms sessions, ContactAPI also deletes the SMS threads for that number and
			// deleteByUser removes the per-user records; other kinds lose only the stored session.
			if(item2.subject.equals(ChannelType.telsms.getCode())){
				ContactAPI.getAPI(conversationView.context).delSmsSessionByNumber(item2.sessionKey);
				conversationView.activity.contactDao.deleteSession(item2.sessionKey, item2.subject, conversationView.activity.currentUser.userId);
				conversationView.activity.contactDao.deleteByUser(item2.sessionKey, conversationView.activity.currentUser.userId);
			}else {
				conversationView.activity.contactDao.deleteSession(item2.sessionKey, item2.subject, conversationView.activity.currentUser.userId);
			}
			// The header shows unread sessions over total sessions; with 2 unread and 5 left it
			// formats "2/5" into session_header_text_later.
			conversationView.headerText.setText(conversationView.context.getString(R.string.session_header_text_later, new StringBuilder(String.valueOf(this.conversationView.unreadCount)).append("/").append(conversationView.conversations.size()).toString()));
			conversationView.adapter.notifyDataSetChanged();
			if(conversationView.context instanceof MainActivity){
				((MainActivity)conversationView.context).updateUnreadBadge();
			}
		default:
			break;
		}
	}
}
