/*
 * Hands a packet to the XML message parser and keeps a reference to its dispatcher.
 */
package com.quavivex.android.ecp.com.dispatch;

import com.quavivex.android.ecp.com.message.parser.XmlMessageParser;

final class PacketWrapper extends XmlMessageParser {
	private PacketDispatcher owner;

	PacketWrapper(PacketDispatcher pc, Packet p) {
		super(p);
		owner = pc;
	}
}
