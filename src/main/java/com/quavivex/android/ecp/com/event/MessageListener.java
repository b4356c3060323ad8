/*
 * Listener contract that pairs a packet test, accept, with a callback for message events.
 */
package com.quavivex.android.ecp.com.event;

import com.quavivex.android.ecp.com.dispatch.Packet;

public abstract interface MessageListener {
	public abstract boolean accept(Packet packet);

	public abstract void onMessageEvent(MessageEvent event);
}
