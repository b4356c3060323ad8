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
			ConversationItem item = (ConversationItem) conversationView.items.get(conversationView.sessionTotal);
			if (TextUtils.isEmpty(item.number)) {
				CommonUtil.showToast(conversationView.context, R.string.toast_ctc_num_null);
			}else {
				if (item.channel.equals(ChannelType.sinahelper.getCode())) {
				}else if (item.channel.equals(ChannelType.im.getCode())) {
					ContactRecord contactRecord = conversationView.activity.conversationService.getImContact(conversationView.activity.account.userId, item.number);
					if (null == contactRecord) {
						contactRecord = ConversationView.buildContactRecord(item.number);
					}
					if(!CommonUtil.isLikelyPhoneNumber(item.name)){
						contactRecord.name = item.name;
					}
					ConversationView.openImChat(conversationView, contactRecord, item.imExtra);
				} else if (item.channel.equals(ChannelType.gpim.getCode())) {
					ClusterGroupInfo groupInfo = conversationView.activity.conversationService.getGroupInfo(conversationView.activity.account.userId, item.number);
					if (groupInfo == null) {
						groupInfo = ConversationView.buildClusterGroupInfo(item.number,item.name);
					}
					ConversationView.openGroupChat(conversationView, groupInfo);
				} else if (item.channel.equals(ChannelType.telsms.getCode())) {
					ContactRecord contactRecord = conversationView.activity.conversationService.getContactByNumber(item.number);
					if (null == contactRecord) {
						contactRecord = ConversationView.buildContactRecord(item.number);
					}
					if(!CommonUtil.isLikelyPhoneNumber(item.name)){
						contactRecord.name = item.name;
					}
					ConversationView.openTelSms(conversationView, contactRecord);
				} else if (item.channel.equals(ChannelType.sms.getCode())) {
					ContactRecord contactRecord = conversationView.activity.conversationService.getSmsContact(conversationView.activity.account.userId, item.number);
					if (null == contactRecord) {
						contactRecord = ConversationView.buildContactRecord(item.number);
					}
					ConversationView.openSmsChat(conversationView, contactRecord);
				} else if (item.channel.equals(ChannelType.tgpim.getCode())) {
					ClusterGroupInfo groupInfo = conversationView.activity.conversationService.getGroupInfo(conversationView.activity.account.userId, item.number);
					if (groupInfo == null) {
						groupInfo = ConversationView.buildClusterGroupInfo(item.number,item.name);
					}
					ConversationView.openTgGroup(conversationView, groupInfo);
				}
			}
			break;
		case 1:
			ConversationItem item2 = (ConversationItem) conversationView.items.remove(this.conversationView.sessionTotal);
			String unreadText = item2.unreadText;
			if (!TextUtils.isEmpty(unreadText)) {
				int unread = Integer.parseInt(unreadText.substring(0, unreadText.indexOf(conversationView.context.getString(R.string.un_read_count_string))));
				if (unread > 0)
					conversationView.unreadCount--;
			}
			if(item2.channel.equals(ChannelType.telsms.getCode())){
				ContactAPI.getAPI(conversationView.context).delSmsSessionByNumber(item2.number);
				conversationView.activity.conversationService.deleteSession(item2.number, item2.channel);
				conversationView.activity.conversationService.deleteSmsRecords(item2.number, conversationView.activity.account.userId);
			}else {
				conversationView.activity.conversationService.deleteSession(item2.number, item2.channel);
			}
			conversationView.headerText.setText(conversationView.context.getString(R.string.session_header_text_later, new StringBuilder(String.valueOf(this.conversationView.unreadCount)).append("/").append(conversationView.items.size()).toString()));
			conversationView.adapter.notifyDataSetChanged();
			if(conversationView.context instanceof MainActivity){
				((MainActivity)conversationView.context).refreshUnreadCount();
			}
		default:
			break;
		}
	}
}
