/*
 * Connects to a host and port given by the caller instead of the client's redirect address. It
 * logs the client out first, opens the main connection, starts every connection the manager holds,
 * then sends a LoadBalanceRequest wrapping the callback to the main connection. Any exception
 * clears the client's login flags.
 */
package com.quavivex.android.ecp.com;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.request.LoadBalanceRequest;
import com.quavivex.android.ecp.com.transport.ConnectionType;

import java.net.InetSocketAddress;

/**
 * 连接任务
 * 
 */
final class DirectConnectTask implements Runnable {

	private final OutgoingPacket callback;
	private final String host;
	private final int port;

	private EcpClient client;

	DirectConnectTask(EcpClient client, String host, int port, OutgoingPacket callback) {
		this.client = client;
		this.host = host;
		this.port = port;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			// 建立连接
			client.logout(false);
			ConnectionType.MAIN.connect(client,
					new InetSocketAddress(host, port),
					client.localAddress, client.account, client.token).isClosed();
			client.connections.startAll();
			client.sendToMainConnection(new LoadBalanceRequest(
					callback), true);

		} catch (Exception e) {
			client.resetLogining();
			client.clearLoginFlag();
		}
	}

}
