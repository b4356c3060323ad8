/*
 * Contract for the registry of connections: creating plain or asynchronous ones for a handler,
 * looking them up, sending packets to a named channel, and starting, processing, stopping or
 * closing them together.
 */
package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;

import java.net.InetSocketAddress;

/**
 * 连接管理器
 * 
 */
public interface ConnectionManager {

	Connection createConnection(ConnectionHandler handler, InetSocketAddress address);

	Connection createAsyncConnection(ConnectionHandler handler, InetSocketAddress address);

	Connection findConnection(String channel);

	void addConnection(Connection connection);

	void sendPacket(String channel, OutgoingPacket packet, boolean isUrgent);

	void startAll();

	void stop();

	void process();

	boolean hasConnection(String id);

	void closeAll();

}
