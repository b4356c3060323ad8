/*
 * Restarts the client's session and logs in again: it stops the current session, opens the main
 * connection to the client's redirect host and port, then sends the callback packet at once. Any
 * exception clears both of the client's login flags.
 */
package com.quavivex.android.ecp.com;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.transport.ConnectionType;

import java.net.InetSocketAddress;

/**
 * 登录任务
 * 
 */
final class LoginTask implements Runnable {

	private final OutgoingPacket callback;

	private EcpClient client;

	LoginTask(EcpClient client,OutgoingPacket callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public final void run() {
		client.stopSession(true);
		try {
			// 建立连接
			ConnectionType.MAIN.connect(client,
					new InetSocketAddress(client.redirectHost, client.redirectPort),
					client.localAddress, client.account, client.token).isClosed();
			client.sendViaMainConnection(callback);

		} catch (Exception e) {
			client.resetLogining();
			client.clearLoginFlag();
			e.getMessage();
		}
	}

}
