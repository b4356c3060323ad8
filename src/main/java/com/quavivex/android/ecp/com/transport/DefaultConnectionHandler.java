/*
 * Ties a connection to the EcpClient. Incoming bytes are decoded by a PacketDecoder at protocol
 * version 1, and decoded packets are added to the client's pending requests under this handler's
 * name. Sent packets are routed back to the client by channel. The same decoder stores outgoing
 * packets for later response matching, and flush closes every connection the client's manager
 * holds.
 */
package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.dispatch.PacketDecoder;
import com.quavivex.android.ecp.com.packet.action.NetworkErrorPacket;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * 默认的连接处理器
 * 
 */
public final class DefaultConnectionHandler implements ConnectionHandler {

	private String server;
	private String host;
	private InetSocketAddress address;

	private PacketDecoder codec;
	private int sessionId;
	private int protocolVersion;

	private EcpClient client;
	private String name;

	public DefaultConnectionHandler(EcpClient client, String name) {
		this.client = client;
		this.name = name;
		protocolVersion = 1;
		sessionId = 1;
		codec = new PacketDecoder();
	}

	@Override
	public final NetworkErrorPacket newPacket(int state, String channel) {
		// The string argument becomes the error packet's channel.
		NetworkErrorPacket packet = new NetworkErrorPacket(state, client.getUser());
		packet.channel = channel;
		return packet;
	}

	/**
	 * enqueue stores into the codec what canSend checks with hasResponse and decode removes with
	 * takeResponse.
	 */
	@Override
	public final void enqueue(OutgoingPacket packet) {
		codec.storeResponse(packet);
	}

	@Override
	public final void flush() {
		client.getConnections().closeAll();
	}

	@Override
	public final boolean canSend(OutgoingPacket packet) {
		return codec.hasResponse(packet);
	}

	@Override
	public final OutgoingPacket decode(Packet packet) {
		return codec.takeResponse(packet);
	}

	@Override
	public final void sendTo(OutgoingPacket packet, String channel) {
		client.routePacket(packet, channel);
	}

	@Override
	public final void send(Packet packet) {
		client.addPendingRequest(packet, name);
	}

	@Override
	public final void setHost(String host) {
		this.host = host;
	}

	@Override
	public final void setAddress(InetSocketAddress address) {
		this.address = address;
	}

	@Override
	public final void setServer(String server) {
		this.server = server;
	}

	@Override
	public final Packet parse(ByteBuffer buffer) {
		return codec.decode(protocolVersion, buffer, client.getUser());
	}

	@Override
	public final String getName() {
		return name;
	}

}
