/*
 * Thrown by the Packet constructor, wrapping the cause, when a frame fails to parse.
 */
package com.quavivex.android.ecp.com.dispatch;

public final class PacketParseException extends Exception
{
    public PacketParseException() {
    }

    public PacketParseException(Throwable cause) {
        super(cause);
    }

}
