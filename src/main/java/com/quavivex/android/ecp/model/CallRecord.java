package com.quavivex.android.ecp.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息记录类: one message the user sent or received (IM, group, SMS, call notice), as the
 * service_capability_history table keeps it.
 */
public class CallRecord implements Serializable, Cloneable {
	/** 消息Id */
	public String id;
	/** 所属用户Id */
	public String ownerId;
	/** Direction value: I received, O sent */
	public String type;
	public String senderId;
	public String senderName;
	public String receiverId;
	public String receiverName;
	/** ChannelType code of the channel the message went through */
	public String chatType;
	public String content;
	public Date time;
	/** When the message was last tried again; not stored */
	public Date readTime;
	/** MessageStatus value */
	public String status;
	/** DeliveryState value of the SMS or push copy of the message */
	public String sendState;
	public MessageAttachment attachment;
	public String relateType;

	/** A shallow copy: the attachment is shared with the original. */
	@Override
	public CallRecord clone() {
		try {
			return (CallRecord) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
