/*
 * Wraps one chat message, an ImMessage payload with its type, body and attachment list, for
 * passing between components. copyFrom takes over another item's message id, sender number and
 * type. toString builds a log line from payload fields, and writeToParcel hands everything to
 * GmimItemCreator in a fixed order.
 */
package logic.io.net.protocol.cmd.handler;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.GmimItemCreator;
import unnamed.ImMessage;

/**
 * 会话消息
 */
public class GmimItem implements Parcelable {
	
	/** 单条聊天消息 */
	public ImMessage payload;
	/** 消息类型 */
	public String msgType;
	/** 消息体 */
	public String body;
	/** 附件列表 */
	public ArrayList attachments = new ArrayList();
	
	/**
	 * 复制消息标识、发送者号码和消息类型，消息体标记为"==copyForPC=="
	 */
	public final void copyFrom(GmimItem message) {
		// Both payloads must be non-null; the other payload fields and the attachment list keep
		// their current values.
		payload.messageId = message.payload.messageId;
		payload.senderNumber = message.payload.senderNumber;
		msgType = message.msgType;
		body = "==copyForPC==";
	}
	
	public int describeContents() {
		return 0;
	}

	public String toString(){
		String fileUrl = null;
		// Media is optional; when the payload has none, fileUrl stays null and prints as "null".
		if(payload.media != null){
			fileUrl = payload.media.fileUrl;
		}
		StringBuilder b = new StringBuilder();
		b.append("name="+payload.senderName)
		 .append(";sender="+payload.senderNumber)
		 .append(";content="+payload.content)
		 .append(";msgType="+msgType)
		 .append(";fileUrl="+fileUrl)
		 .append(";body="+body);
		
		return b.toString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		// writeSerializable needs the ImMessage to be Serializable, and writeTypedList needs every
		// attachment to be Parcelable.
		dest.writeSerializable(payload);
		dest.writeString(msgType);
		dest.writeString(body);
		dest.writeTypedList(attachments);
	}
	
	public static final Parcelable.Creator CREATOR = new GmimItemCreator();
}
