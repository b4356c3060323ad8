/*
 * Concrete packet built by DelimitedPacketParser. The Packet constructor reads and splits the
 * frame, and this class keeps a reference to the parser that produced it.
 */
package com.quavivex.android.ecp.com.dispatch;

import com.quavivex.android.ecp.com.beans.ECPUser;

import java.nio.ByteBuffer;

final class CommandPacket extends Packet
{
	private DelimitedPacketParser parser;

	CommandPacket(DelimitedPacketParser parser, ByteBuffer buffer, int bodylength, ECPUser user) throws PacketParseException{
        super(buffer, bodylength, user);
        this.parser = parser;
	}

}
