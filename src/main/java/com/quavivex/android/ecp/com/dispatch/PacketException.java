package com.quavivex.android.ecp.com.dispatch;

/**
 * A packet that cannot be read or parsed. Unchecked: the parse methods of the packets declare
 * nothing, while their callers catch it to drop the packet.
 */
@SuppressWarnings({"serial"})
public final class PacketException extends RuntimeException {

	public PacketException() {
	}

	public PacketException(String message, Throwable cause) {
		super(message, cause);
	}
}
