/*
 * Rebuilds ConversationItem objects from a Parcel for transfer between processes, reading twelve
 * string fields in a fixed order.
 */
package com.quavivex.android.ecp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于消息对象跨进程传递的序列化对象
 */
final class ConversationItemCreator implements Parcelable.Creator<ConversationItem> {

	public ConversationItem createFromParcel(Parcel source) {
		ConversationItem item = new ConversationItem();
				
		// The reads must follow the exact order the writer used; swapping two lines would shift
		// every later value into the wrong field.
		item.sessionKey = source.readString();
		item.sessionName = source.readString();
		item.sender = source.readString();
		item.senderName = source.readString();
		item.receiver = source.readString();
		item.subject = source.readString();
		item.body = source.readString();
		item.attachment = source.readString();
		// sentTime is carried as a string here, not as a Date.
		item.sentTime = source.readString();
		item.status = source.readString();
		item.unreadCount = source.readString();
		item.relateType = source.readString();
		
		return item;
	}

	public ConversationItem[] newArray(int size) {
		return new ConversationItem[size];
	}

}
