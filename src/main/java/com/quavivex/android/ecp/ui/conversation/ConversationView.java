package com.quavivex.android.ecp.ui.conversation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.BaseECPActivity;
import com.quavivex.android.ecp.ui.MainActivity;
import com.quavivex.android.ecp.ui.ContactListView;
import com.quavivex.android.ecp.ui.SelectionCallback;
import com.quavivex.android.ecp.ui.message.ECPUserIMActivity;
import com.quavivex.android.ecp.ui.message.GPIMActivity;
import com.quavivex.android.ecp.ui.message.SMSActivity;
import com.quavivex.android.ecp.ui.message.TGIMActivity;
import com.quavivex.android.ecp.ui.message.TelSMSActivity;

import java.util.ArrayList;

public class ConversationView extends LinearLayout implements View.OnClickListener {
	ArrayList conversations = new ArrayList();
	BaseECPActivity activity;
	ListView sessionList;
	private View headerView;
	TextView headerText;
	Context context;
	Handler handler;
	int unreadCount;
	int sessionTotal;
	ConversationLoader loader;
	private final SelectionCallback host;
	
	ConversationAdapter adapter;
	
	public ConversationView(Context context, SelectionCallback host) {
		super(context);
		this.context = context;
		this.host = host;
		
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.conversation, this, true);
		headerView = li.inflate(R.layout.conversation_btn, null);
		sessionList = (ListView) findViewById(R.id.session_list);
		headerText = (TextView) findViewById(R.id.contact_header_text);
		
		activity = (BaseECPActivity) this.context;
		handler = new ConversationNameHandler(this);
		loadConversations();
	}
	
	static ContactRecord createContact(String account) {
		ContactRecord contact = new ContactRecord();
		contact.account = account;
		contact.source = "";
		contact.id = "";
		contact.name = account;
		return contact;
	}
	
	static void openGroupChat(ConversationView view, ClusterGroupInfo info) {
		Intent intent = new Intent(view.context, GPIMActivity.class);
		// FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_REORDER_TO_FRONT
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("receiver_senderid", info.groupId);
		intent.putExtra("receiver_name", info.groupName);
		intent.putExtra("receiver_id", info.groupId);
		((MainActivity) view.context).startActivityForResult(intent, 260);
	}
	
	static void openSmsChat(ConversationView view, ContactRecord contact) {
		Intent intent = new Intent(view.context, SMSActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("receiver_senderid", contact.account);
		String displayName = contact.remarkName;
		if (TextUtils.isEmpty(contact.remarkName)) {
			displayName = contact.nickName;
			if (TextUtils.isEmpty(contact.nickName)) {
				displayName = contact.name;
				if (TextUtils.isEmpty(contact.name)) {
					displayName = contact.account;
				}
			}
		}
		intent.putExtra("receiver_name", displayName);
		intent.putExtra("receiver_id", contact.id);
		intent.putExtra("receiver_type", contact.source);
		intent.putExtra("is_ecpuser", contact.ecpUser);
		((MainActivity) view.context).startActivityForResult(intent, 260);
	}
	
	static void openEcpUserChat(ConversationView view, ContactRecord contact, String relateFriends) {
		Intent intent = new Intent(view.context, ECPUserIMActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("receiver_senderid", contact.account);
		String displayName = contact.remarkName;
		if (TextUtils.isEmpty(contact.remarkName)) {
			displayName = contact.nickName;
			if (TextUtils.isEmpty(contact.nickName)) {
				displayName = contact.name;
				if (TextUtils.isEmpty(contact.name)) {
					displayName = contact.account;
				}
			}
		}
		intent.putExtra("type_relate_friends", relateFriends);
		intent.putExtra("receiver_name", displayName);
		intent.putExtra("receiver_id", contact.id);
		intent.putExtra("receiver_type", contact.source);
		((MainActivity) view.context).startActivityForResult(intent, 260);
	}
	
	static void openTeamGroupChat(ConversationView view, ClusterGroupInfo info) {
		Intent intent = new Intent(view.context, TGIMActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("receiver_senderid", info.groupId);
		intent.putExtra("receiver_name", info.groupName);
		intent.putExtra("receiver_id", info.groupId);
		((MainActivity) view.context).startActivityForResult(intent, 260);
	}
	
	static void openTelSmsChat(ConversationView view, ContactRecord contact) {
		Intent intent = new Intent(view.context, TelSMSActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("receiver_senderid", contact.account);
		intent.putExtra("receiver_name", contact.name);
		intent.putExtra("receiver_id", contact.id);
		intent.putExtra("receiver_type", contact.source);
		intent.putExtra("is_ecpuser", contact.ecpUser);
		((MainActivity) view.context).startActivityForResult(intent, 260);
	}
	
	static ClusterGroupInfo createGroupInfo(String groupId, String groupName) {
		ClusterGroupInfo info = new ClusterGroupInfo();
		info.groupId = groupId;
		info.groupName = groupName;
		info.groupType = "basic";
		return info;
	}
	
	static void showSessionMenu(ConversationView view) {
		CharSequence[] items = {view.context.getString(R.string.open_session), view.context.getString(R.string.delete_session)};
		AlertDialog.Builder builder = new AlertDialog.Builder(view.context);
		builder.setItems(items, new ConversationMenuListener(view));
		builder.create().show();
	}
	
	public final int getUnreadCount() {
		int unreadCount = 0;
		for (Object obj : this.conversations) {
			ConversationItem item = (ConversationItem) obj;
			if (!TextUtils.isEmpty(item.unreadCount)) {
				int index = item.unreadCount.indexOf("条");
				if (index != -1) {
					String count = item.unreadCount.substring(0, index);
					int i = 0;
					try {
						i = Integer.valueOf(count);
					} catch (NumberFormatException e1) {
						new StringBuilder(String.valueOf(count)).append("不是数字，").append("message=").append(e1.getMessage()).toString();
					}
					unreadCount += i;
				}
			}
		}
		return unreadCount;
	}
	
	public final void addOrUpdateItem(ConversationItem conversationItem) {
		try {
			boolean needAdd = true;
			for (int i = 0; i < this.conversations.size(); i++) {
				ConversationItem temp = (ConversationItem) this.conversations.get(i);
				if (temp.subject.equals(conversationItem.subject) && temp.sessionKey.equals(conversationItem.sessionKey)) {
					ConversationItem deleteItem = (ConversationItem) conversations.remove(i);
					if (!TextUtils.isEmpty(deleteItem.unreadCount)) {
						int unreadCount = 0;
						if (!TextUtils.isEmpty(conversationItem.unreadCount)) {
							unreadCount = Integer.parseInt(conversationItem.unreadCount.substring(0, 1));
						}
						if (unreadCount > 0) {
							String deleteUnreadStr = deleteItem.unreadCount;
							int deleteUnreadCount = Integer.parseInt(deleteUnreadStr.substring(0, deleteUnreadStr.indexOf(context.getString(R.string.un_read_count_string))));
							deleteUnreadCount += 1;
							conversationItem.unreadCount = new StringBuilder(String.valueOf(String.valueOf(deleteUnreadCount))).append(context.getString(R.string.un_read_count_string)).toString();
						} else {
							conversationItem.unreadCount = "";
							if (this.unreadCount > 0) this.unreadCount -= 1;
						}
					} else {
						int unreadCount = 0;
						if (!TextUtils.isEmpty(conversationItem.unreadCount)) {
							unreadCount = Integer.parseInt(conversationItem.unreadCount.substring(0, 1));
						}
						if (unreadCount > 0) {
							this.unreadCount += 1;
						} else {
							conversationItem.unreadCount = "";
						}
					}
					this.conversations.add(0, conversationItem);
					needAdd = false;
					this.adapter.notifyDataSetChanged();
					this.headerText.setText(this.context.getString(R.string.session_header_text_later, new StringBuilder(String.valueOf(this.unreadCount)).append("/").append(this.conversations.size()).toString()));
					break;
				}
			}
			if (needAdd) {
				if (!TextUtils.isEmpty(conversationItem.unreadCount)) {
					int unreadCount = Integer.parseInt(conversationItem.unreadCount.substring(0, 1));
					if (unreadCount > 0) {
						this.unreadCount += 1;
					}
				}
				this.conversations.add(0, conversationItem);
				this.headerText.setText(this.context.getString(R.string.session_header_text_later , 
						new StringBuilder(String.valueOf(this.unreadCount)).append("/").append(this.conversations.size()).toString()));
			}
			this.conversations = this.loader.sort(this.conversations);
			this.sessionList.setSelection(0);

			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}
	
	public final void removeItem(String id, String type) {
		if (this.conversations.size() <= 0) {
			return;
		}
		for (int i = 0; i < this.conversations.size(); i++) {
			ConversationItem item = (ConversationItem) conversations.get(i);
			if (item.subject.equals(id) && item.sessionKey.equals(type)) {
				if (!TextUtils.isEmpty(item.unreadCount)) {
					this.unreadCount -= 1;
				}
				conversations.remove(i);
				this.headerText.setText(this.context.getString(R.string.session_header_text_later, new StringBuilder(String.valueOf(this.unreadCount)).append("/").append(this.conversations.size()).toString()));
				break;
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public final void loadConversations() {
		conversations.clear();
		loader = new ConversationLoader(context);
		loader.load(ECPService.currentUser, activity.contactDao);
		this.conversations = loader.getConversations();
		this.unreadCount = loader.getUnreadCount();
		ArrayList listItems = this.conversations;
		int countSession = this.conversations.size();
		this.headerText.setText(context.getString(R.string.session_header_text_later, new StringBuilder(String.valueOf(this.unreadCount)).append("/").append(countSession).toString()));
		adapter = new ConversationAdapter(this.context, listItems, activity.contactDao, activity.currentUser);
		sessionList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		sessionList.setOnItemClickListener(new ConversationItemClickListener(this));
		sessionList.setOnItemLongClickListener(new ConversationItemLongClickListener(this));
		
		if (ContactListView.contacts.size() != 0 || ContactListView.loadingData) {
			handler.sendEmptyMessage(10);
			return;
		}
		
		ContactListView.startLoading(context, new ConversationContactListener(this));
	}
	
	public final void setItemTitle(String conversationType, String number) {
		if (conversations != null) {
			for (Object obj : conversations) {
				ConversationItem conversationItem = (ConversationItem) obj;
				if (conversationItem.sessionKey.equals(conversationType)) {
					conversationItem.sessionName = number;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	public final void setItemStatus(String conversationType, String status) {
		if (conversations != null) {
			String label = "";
			for (int i = 0; i < conversations.size(); i++) {
				ConversationItem conversationItem = (ConversationItem) conversations.get(i);
				if (conversationItem.sessionKey.equals(conversationType)) {
					if (status.equals(MessageStatus.readed.getValue()))
						label = "[已读]";
					else if (status.equals(MessageStatus.unreaded.getValue()))
						label = "[未读]";
					else if (status.equals(MessageStatus.draft.getValue()))
						label = "[草稿]";
					else if (status.equals(MessageStatus.sent.getValue()))
						label = "[发出]";
					else if (status.equals(MessageStatus.unsent.getValue()))
						label = "[待发]";
					else if (status.equals(MessageStatus.fail.getValue()))
						label = "[失败]";
					else if (status.equals(MessageStatus.received.getValue()))
						label = "[送达]";
					conversationItem.status = label;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
	}

}
