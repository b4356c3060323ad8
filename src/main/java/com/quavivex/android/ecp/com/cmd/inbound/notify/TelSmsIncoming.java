/*
 * A text message that reached the phone by SMS rather than through the server (event 8196). The
 * service fills in who sent it, matching the number against the contacts, and the chat message it
 * stored it as. Like every event source it is a Packet2.
 */
package com.quavivex.android.ecp.com.cmd.inbound.notify;

import com.quavivex.android.ecp.com.dispatch.Packet2;
import com.quavivex.android.ecp.model.CallRecord;

public final class TelSmsIncoming extends Packet2 {
	public String senderId;
	public String content;
	public String senderName;
	public String contactId;
	public String contactType;
	public boolean ecpUser;
	public CallRecord chatMessage;

	public TelSmsIncoming(String senderId, String content) {
		this.senderId = senderId;
		this.content = content;
	}
}
