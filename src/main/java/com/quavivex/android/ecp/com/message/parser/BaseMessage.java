/*
 * Abstract base for received messages that adds shared public fields to ActionPacket. timestamp2
 * defaults to the creation time, and subclasses keep that value when a message has no usable
 * datetime.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.SessionMessage;

import java.util.Date;

public abstract class BaseMessage extends ActionPacket {

    public BaseMessage() {
        super();
    }

    public BaseMessage(Packet p) {
        super(p);
    }

    public String targetId;
    public String sourceId;
    public String title;
    public String sender;
    public boolean read;
    public SessionMessage contact;
    public Date timestamp2 = new Date();
    /** Filled by the service before the event goes on to the screens: who sent it, as shown. */
    public String senderName;
    public String contactId;
    public String contactType;
    /** The stored message and its row id; fileUpdate marks a late file for a message already shown. */
    public String messageId;
    public CallRecord chatMessage;
    public boolean fileUpdate;
}
