package com.quavivex.android.ecp.com.packet.action;

import static org.junit.Assert.assertTrue;

import com.quavivex.android.ecp.com.dispatch.DelimitedPacketParser;

import java.nio.ByteBuffer;

import org.junit.Test;

/** A received body that does not parse becomes a NullPacket, which the dispatcher drops. */
public class NullPacketTest {

	@Test
	public void aBodyThatDoesNotParseGivesANullPacket() {
		byte[] body = "##12,not a packet".getBytes();

		assertTrue(new DelimitedPacketParser().parse(ByteBuffer.wrap(body), body.length, null) instanceof NullPacket);
	}
}
