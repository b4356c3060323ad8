/*
 * Builds the Connection for a connection kind. For MAIN it asks the client's strategy for a
 * handler named by the label. The manager then creates a UDP connection when the user is set and
 * flagged UDP, and an asynchronous TCP one otherwise.
 */
package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.beans.ECPUser;

import java.net.InetSocketAddress;

/**
 * 连接类型
 * 
 */
public enum ConnectionType {

	MAIN("Main");

	public String label;

	ConnectionType(String label) {
		this.label = label;
	}

	/**
	 * The connection comes back unconnected; the tasks call isClosed() on it, which in the shown
	 * connection classes starts the connect.
	 */
	public final Connection connect(EcpClient client, InetSocketAddress remoteAddress,
			InetSocketAddress localAddress, String userName, String token) {
		Connection connection = null;
		switch (this) {
			case MAIN:
				ConnectionHandler handler = client.getStrategy()
						.createHandler(client, label, localAddress, userName, token);
				ECPUser user = client.getUser();
				if (user != null && user.isUdp()) {
					String log = "connecting the UDP server:" + remoteAddress;
					connection = client.getConnections().createConnection(handler, remoteAddress);
				} else {
					String log = "connecting TCP server:" + remoteAddress;
					connection = client.getConnections().createAsyncConnection(handler, remoteAddress);
				}
				break;
		}
		return connection;
	}

}
