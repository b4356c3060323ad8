/*
 * Starts a fresh connection: it stops the current session, marks the client as logging in, opens
 * the main connection to the redirect host and port and sends the callback packet straight away.
 * Any exception clears both login flags.
 */
package com.quavivex.android.ecp.com;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.transport.ConnectionType;

import android.util.Log;

import java.net.InetSocketAddress;

/**
 * 连接任务
 * 
 */
final class ConnectTask implements Runnable {

	private final OutgoingPacket callback;

	private EcpClient client;

	ConnectTask(EcpClient client, OutgoingPacket callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public final void run() {
		client.stopSession(false);
		client.logining = true;
		try {
			// 建立连接
			ConnectionType.MAIN.connect(client,
					new InetSocketAddress(client.redirectHost, client.redirectPort),
					client.localAddress, client.account, client.token).isClosed();
			client.sendViaMainConnection(callback);
		} catch (Exception e) {
			client.resetLogining();
			client.clearLoginFlag();
			Log.e("ConnectTask", "connect failed", e);
		}
	}

}
