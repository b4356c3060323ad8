/*
 * Contract for a connection that queues outgoing packets, exposes its id and session, and can
 * clear its queue.
 */
package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;

public interface Connection {

    void send(OutgoingPacket packet);

    boolean isClosed();

    void resetBuffers();

    String getId();

    void clearPending();

    ConnectionHandler getSession();
}
