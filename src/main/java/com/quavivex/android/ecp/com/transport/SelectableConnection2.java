/*
 * Connection whose channel Porter registers, attaching the returned handler to its selection key.
 */
package com.quavivex.android.ecp.com.transport;

import java.nio.channels.SelectableChannel;

public abstract interface SelectableConnection2 extends Connection {
    public abstract SelectableChannel getChannel();
    public abstract ConnectionHandler2 getHandler();
}
