/*
 * Runs on the client's scheduler once per heartbeat interval after login and sends a heartbeat.
 */
package com.quavivex.android.ecp.com.task;

import com.quavivex.android.ecp.com.EcpClient;

public final class HeartbeatTask implements Runnable {

	private EcpClient client;

	public HeartbeatTask(EcpClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.sendRetry();
	}
}
