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
		if (position == 0 && (this.conversationView.context instanceof MainActivity)) {
			ECPService.notificationManager.cancelAll();
		}

		ConversationItem item = (ConversationItem) this.conversationView.items.get(position);

		if (TextUtils.isEmpty(item.number)) {
			CommonUtil.showToast(this.conversationView.context, R.string.toast_ctc_num_null);
		}// 其他情况
		else {
			if (item.channel.equals(ChannelType.sinahelper.getCode())) {
			} else if (item.channel.equals(ChannelType.im.getCode())) {
				ContactRecord contactRecord = this.conversationView.activity.conversationService.getImContact(this.conversationView.activity.account.userId, item.number);
				if (null == contactRecord) {
					contactRecord = ConversationView.buildContactRecord(item.number);
				}
				if(!CommonUtil.isLikelyPhoneNumber(item.name)){
					contactRecord.name = item.name;
				}
				ConversationView.openImChat(this.conversationView, contactRecord, item.imExtra);
			} else if (item.channel.equals(ChannelType.sms.getCode())) {
				ContactRecord contactRecord = this.conversationView.activity.conversationService.getSmsContact(this.conversationView.activity.account.userId, item.number);
				if (null == contactRecord) {
					contactRecord = ConversationView.buildContactRecord(item.number);
				}
				ConversationView.openSmsChat(this.conversationView, contactRecord);
			} else if (item.channel.equals(ChannelType.telsms.getCode())) {
				ContactRecord contactRecord = this.conversationView.activity.conversationService.getContactByNumber(item.number);
				if (null == contactRecord) {
					contactRecord = ConversationView.buildContactRecord(item.number);
				}
				if(!CommonUtil.isLikelyPhoneNumber(item.name)){
					contactRecord.name = item.name;
				}
				ConversationView.openTelSms(this.conversationView, contactRecord);
			} else if (item.channel.equals(ChannelType.gpim.getCode())) {
				ClusterGroupInfo groupInfo = this.conversationView.activity.conversationService.getGroupInfo(this.conversationView.activity.account.userId, item.number);
				if (groupInfo == null) {
					groupInfo = ConversationView.buildClusterGroupInfo(item.number,item.name);
				}
				ConversationView.openGroupChat(this.conversationView, groupInfo);
			} else if (item.channel.equals(ChannelType.tgpim.getCode())) {
				ClusterGroupInfo groupInfo = this.conversationView.activity.conversationService.getGroupInfo(this.conversationView.activity.account.userId, item.number);
				if (groupInfo == null) {
					groupInfo = ConversationView.buildClusterGroupInfo(item.number,item.name);
				}
				ConversationView.openTgGroup(this.conversationView, groupInfo);
			}
		}
	}
}
