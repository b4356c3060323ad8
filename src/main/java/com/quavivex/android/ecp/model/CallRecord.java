package com.quavivex.android.ecp.model;

import java.util.Date;

/**
 * 消息记录类: one message the user sent or received (IM, group, SMS, call notice), as the
 * service_capability_history table keeps it.
 */
public class CallRecord {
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
	/** MessageStatus value */
	public String status;
	/** DeliveryState value of the SMS or push copy of the message */
	public String sendState;
	public MessageAttachment attachment;
	public String relateType;
}
