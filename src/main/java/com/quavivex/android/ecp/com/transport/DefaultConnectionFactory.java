/*
 * Builds the default ConnectionHandler for a client and id, then sets its remote address,
 * configuration server and host name before returning it.
 */
package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.EcpClient;

import java.net.InetSocketAddress;

public final class DefaultConnectionFactory implements ConnectionHandlerFactory {

    @Override
    public final ConnectionHandler createHandler(EcpClient client, String id, InetSocketAddress remAddr, String confSrv, String hostName) {
        ConnectionHandler session = new DefaultConnectionHandler(client, id);
        session.setAddress(remAddr);
        session.setServer(confSrv);
        session.setHost(hostName);
        return session;
    }
}
