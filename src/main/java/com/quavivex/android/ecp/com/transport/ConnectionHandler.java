/*
 * Callback contract between a connection and the client: parsing incoming buffers into packets,
 * passing them on, routing sent packets by channel, keeping outgoing packets for response matching
 * and building network error packets.
 */
package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.NetworkErrorPacket;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * 连接处理器接口
 * 
 */
public interface ConnectionHandler {

	void setServer(String server);

	void setHost(String host);

	void setAddress(InetSocketAddress address);

	void enqueue(OutgoingPacket packet);

	boolean canSend(OutgoingPacket packet);

	OutgoingPacket decode(Packet packet);

	Packet parse(ByteBuffer buffer);

	void send(Packet packet);

	void sendTo(OutgoingPacket packet, String channel);

	void flush();

	String getName();

	NetworkErrorPacket newPacket(int errorCode, String message);

}
