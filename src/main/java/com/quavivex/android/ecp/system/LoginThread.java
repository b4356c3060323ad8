package com.quavivex.android.ecp.system;

/**
 * Logs the service's connection in again off the main thread; in reconnect mode the attempt counts
 * as one after a network error.
 */
final class LoginThread extends Thread {
	private final boolean reconnect;

	LoginThread(ECPService service, boolean reconnect) {
		this.reconnect = reconnect;
	}

	@Override
	public void run() {
		if (ECPService.connection != null) {
			ECPService.connection.reLogin(reconnect);
		}
	}
}
