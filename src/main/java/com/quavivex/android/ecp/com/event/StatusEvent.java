/*
 * Status notification with a numeric code, a count and an outgoing packet, all public fields set
 * after construction.
 */
package com.quavivex.android.ecp.com.event;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;

import java.util.EventObject;

public final class StatusEvent extends EventObject {

    public int code;
    public int count;
    public OutgoingPacket message;
    public StatusEvent(Object source) {
        super(source);
    }

}
