/*
 * Tracks connections by session name, each with a reference count, and creates UDP or TCP
 * connections that it hands to one Porter thread. That thread must be started with startAll, and
 * new connections become active only at its next loop pass. addConnection releases one reference
 * and at zero drops the connection from both maps and from the Porter. stop releases every
 * connection fully, while process releases every connection once and also stops the Porter.
 */
package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ConnectionManager2
    implements ConnectionManager
{
    /**
     * Session name to connection; creating another connection for the same name reuses the
     * entry.
     */
    private Map connectionsById;
    /**
     * Connection to its Integer reference count.
     */
    private Map refCounts;
    private Porter porter;

    public ConnectionManager2()
    {
        this.connectionsById = new HashMap();
        this.refCounts = new HashMap();
        this.porter = new Porter();
    }

    /**
     * Only raises a count that already exists; a connection without an entry stays uncounted.
     */
    private synchronized void incrementRef(Connection conn)
    {
        Integer cnt = (Integer)this.refCounts.get(conn);
        if (cnt != null)
            this.refCounts.put(conn, cnt.intValue() + 1);
    }

    /**
     * Copies the values so callers can iterate while addConnection removes entries from the map.
     */
    private synchronized List snapshotConnections() {  //将现有的conn Chanel 存入集合 并返回
        List connSet = new ArrayList();
        connSet.addAll(this.connectionsById.values());

        return connSet;
    }

    /**
     * Returns null without registering anything if the UdpConnection constructor throws
     * IOException.
     */
    @Override
    public final synchronized Connection createConnection(ConnectionHandler session, InetSocketAddress remAddr)
    {
        if (hasConnection(session.getName())) {
            Connection existing = findConnection(session.getName());
            incrementRef(existing);
            return existing;
        }
        UdpConnection udpconn = null;
        try {
            udpconn = new UdpConnection(session, remAddr);
        }
        catch (IOException ex) {
            return udpconn;
        }
        udpconn.setManager(this);

        connectionsById.put(session.getName(), udpconn);
        refCounts.put(udpconn, new Integer(1));
        porter.registerLater(udpconn);

        return udpconn;
    }

    @Override
    public final synchronized Connection findConnection(String id)
    {
        return (Connection)this.connectionsById.get(id);
    }

    @Override
    public final void closeAll()
    {
        this.porter.joinLock();
    }

    /**
     * Releases one reference: a count of 2 becomes 1 and is stored, while a count of 1 becomes 0
     * and the connection leaves both maps and is removed on the Porter. The connection must have a
     * count entry and implement SelectableConnection2.
     */
    @Override
    public final synchronized void addConnection(Connection conn)
    {
        if(conn != null){
            Integer newRefCount = new Integer(((Integer) this.refCounts.get(conn)).intValue() - 1);
            if (newRefCount.intValue() <= 0) {
                this.refCounts.remove(conn);
                this.connectionsById.remove(conn.getId());
                this.porter.removeConnection((SelectableConnection2) conn);
            } else {
                this.refCounts.put(conn, newRefCount);
            }
        }
    }

    /**
     * With sync true the packet is also enqueued on the session before it is sent; an unknown id
     * is silently ignored.
     */
    @Override
    public final void sendPacket(String containerId,
                                 OutgoingPacket pkt,
                                 boolean sync)
    {
        Connection conn = findConnection(containerId);
        if (conn != null) {
            if (sync) {
                conn.getSession().enqueue(pkt);
            }
            conn.send(pkt);
        }
    }

    /**
     * Any Throwable from the TcpConnection constructor yields null and nothing is registered.
     */
    @Override
    public final synchronized Connection createAsyncConnection(ConnectionHandler session, InetSocketAddress remAddr) {
        if (hasConnection(session.getName())) {
            Connection existing = findConnection(session.getName());
            incrementRef(existing);
            return existing;
        }

        TcpConnection streamconn = null;
        try {
            streamconn = new TcpConnection(session, remAddr);
        }
        catch (Throwable ex) {
            return streamconn;
        }

        streamconn.setManager(this);

        connectionsById.put(session.getName(), streamconn);
        refCounts.put(streamconn, new Integer(1));
        porter.registerLater(streamconn);

        return streamconn;
    }

    /**
     * Must run before queued connections can be registered, since registration happens inside the
     * Porter loop.
     */
    @Override
    public final void startAll() {
        porter.start();
    }

    @Override
    public final synchronized boolean hasConnection(String id)
    {
        return this.connectionsById.containsKey(id);
    }

    /**
     * Releases every reference of each connection, so each leaves the Porter, then clears both
     * maps.
     */
    @Override
    public final synchronized void stop() {//释放所有connection并清空记录
        List conns = snapshotConnections();
        Iterator it = conns.iterator();
        while (it.hasNext()) {
            Connection conn = (Connection) it.next();
            while (this.refCounts.containsKey(conn)) {
                addConnection(conn);
            }
        }
        this.connectionsById.clear();
        this.refCounts.clear();
    }

    //释放所有connection并停止Porter线程
    @Override
    public final synchronized void process()
    {
        // Releases each connection once, then the Porter is told to end its loop, which closes its
        // selector.
        List conns = snapshotConnections();
        Iterator it = conns.iterator();
        while(it.hasNext()){
            addConnection((Connection) it.next());
        }
        this.porter.stopRunning();
        this.connectionsById.clear();
        this.refCounts.clear();
    }

}
