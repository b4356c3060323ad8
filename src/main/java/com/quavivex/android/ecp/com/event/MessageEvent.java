/*
 * Event carrying only its source object; ReceiveTask uses a received Packet as that source.
 */
package com.quavivex.android.ecp.com.event;

import java.util.EventObject;

public final class MessageEvent extends EventObject {

	public MessageEvent(Object source) {
		super(source);
	}

}
