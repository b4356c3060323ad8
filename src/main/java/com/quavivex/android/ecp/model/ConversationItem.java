package com.quavivex.android.ecp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One conversation of the conversation list as the service announces it when a message comes or
 * goes: the peer (a contact or a group), its name, the channel, the last text and its time. It
 * travels in the refresh broadcast as a Parcelable, read back by ConversationItemCreator.
 */
public class ConversationItem implements Parcelable {
	public static final Parcelable.Creator<ConversationItem> CREATOR = new ConversationItemCreator();

	/** Id of the peer: the contact's account or number, or the group's id */
	public String sessionKey;
	/** 显示名称 */
	public String sessionName;
	public String sender;
	public String senderName;
	public String receiver;
	/** ChannelType code of the conversation */
	public String subject;
	/** 最后一条消息内容 */
	public String body;
	public String attachment;
	/** Time of the last message, in milliseconds as text */
	public String sentTime;
	/** MessageStatus value of the last message */
	public String status;
	/** "1" when the last message is new to the user, "0" otherwise */
	public String unreadCount;
	public String relateType;

	public ConversationItem() {
	}

	public ConversationItem(String type, String name, String time, String content, String status,
			String id, String unreadCount) {
		this.subject = type;
		this.sessionName = name;
		this.sentTime = time;
		this.body = content;
		this.status = status;
		this.sessionKey = id;
		this.unreadCount = unreadCount;
	}

	public ConversationItem(String type, String name, String time, String content, String status,
			String id, String unreadCount, String relateType) {
		this(type, name, time, content, status, id, unreadCount);
		this.relateType = relateType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sessionKey);
		dest.writeString(sessionName);
		dest.writeString(sender);
		dest.writeString(senderName);
		dest.writeString(receiver);
		dest.writeString(subject);
		dest.writeString(body);
		dest.writeString(attachment);
		dest.writeString(sentTime);
		dest.writeString(status);
		dest.writeString(unreadCount);
		dest.writeString(relateType);
	}
}
