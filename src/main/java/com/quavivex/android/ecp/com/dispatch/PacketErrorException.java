/*
 * Checked exception that can carry the OutgoingPacket involved; the thrower sets that field after
 * construction.
 */
package com.quavivex.android.ecp.com.dispatch;

@SuppressWarnings({"serial"})
public final class PacketErrorException extends Exception {
	public OutgoingPacket packet;

	public PacketErrorException() {
	}

	public PacketErrorException(String message, Throwable cause) {
		super(message, cause);
	}

}
