package com.quavivex.android.ecp.com.transport;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;

import org.junit.Test;

/** A connection keeps what it has read when another connection is made meanwhile. */
public class BaseConnectionTest {

	@Test
	public void aNewConnectionLeavesAnotherConnectionsReceivedBytes() throws Exception {
		InetSocketAddress address = new InetSocketAddress("127.0.0.1", 1);
		TcpConnection reading = new TcpConnection(null, address);
		reading.receiveBuffer.put("##12,part".getBytes());

		TcpConnection other = new TcpConnection(null, address);

		assertEquals(9, reading.receiveBuffer.position());
		reading.resetBuffers();
		other.resetBuffers();
	}
}
