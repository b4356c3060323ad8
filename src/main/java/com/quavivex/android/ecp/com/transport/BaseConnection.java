/*
 * Shared base for connections that are their own handler, since getHandler returns this. It queues
 * outgoing packets through send and hands them out through pollPacket. Any error is turned into a
 * NetworkErrorPacket and enqueued on the owning session. Each connection has its own send and
 * receive buffers.
 */
package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.dispatch.PacketErrorException;
import com.quavivex.android.ecp.com.dispatch.PacketException2;
import com.quavivex.android.ecp.com.dispatch.UnknownPacketException;
import com.quavivex.android.ecp.com.packet.action.NetworkErrorPacket;
import com.quavivex.android.ecp.com.request.MessageReceiptRequest;

import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

abstract class BaseConnection implements SelectableConnection2, ConnectionHandler2
{
    protected InetSocketAddress remoteAddress;
    /**
     * Guarded by this object's monitor in every method that touches it.
     */
    private Queue pendingPackets;
    private ConnectionManager manager;
    protected ConnectionHandler session;

    public BaseConnection(ConnectionHandler session){
        this.session = session;
        pendingPackets = new LinkedList();
        // Each connection allocates its own 65535-byte buffers, so a new one leaves the buffers of
        // a connection still reading or writing as they are.
        if (sendBuffer == null)
            sendBuffer = ByteBuffer.allocateDirect(65535 );
        else
            ((Buffer) sendBuffer).clear();
        if (receiveBuffer == null)
            receiveBuffer = ByteBuffer.allocateDirect(65535);
        else
            ((Buffer) receiveBuffer).clear();
    }
    public void setManager(ConnectionManager manager){
        this.manager = manager;
    }
    /**
     * A packet already queued, compared by equals, is dropped unless it is a
     * MessageReceiptRequest, which may be queued repeatedly; after queuing, the session is asked
     * to flush.
     */
    @Override
    public synchronized void send(OutgoingPacket pkt) {
        //同一个包不能重复入队，消息回执请求除外
        if (pendingPackets.contains(pkt) && !(pkt instanceof MessageReceiptRequest)) {
            String errorinfo = "packet cann't be resend - " + pkt.toString();
        }
        else{
            pendingPackets.offer(pkt);
            this.session.flush();
        }

    }
    /**
     * Chooses the error code by the first matching type: UnknownPacketException gives 5,
     * PacketException2 gives 0, and PacketErrorException or anything else gives 3. A null or empty
     * message is replaced by a default text, and only PacketErrorException carries its packet
     * along.
     */
    @Override
    public void onError(Exception ex){
        String message = "Net error occur,close the connection,id:" + this.getId();
        NetworkErrorPacket errorPacket = null;
        if (ex instanceof UnknownPacketException) {
            errorPacket = this.session.newPacket(5, getId());
            errorPacket.message = ex.getMessage();
            if (errorPacket.message == null || errorPacket.message.equals("")) {
                errorPacket.message = "Physical Network Error";
            }
        }
        else if (ex instanceof PacketException2) {
            errorPacket = this.session.newPacket(0, getId());
            errorPacket.message = ex.getMessage();
            if (errorPacket.message == null || errorPacket.message.equals("")) {
                errorPacket.message = "RemoteClosed Network Error";
            }
        }
        else if (ex instanceof PacketErrorException) {
            PacketErrorException pe = (PacketErrorException) ex;
            errorPacket = this.session.newPacket(3, getId());
            errorPacket.packet = pe.packet;
            errorPacket.message = ex.getMessage();
            if (errorPacket.message == null || errorPacket.message.equals("")) {
                errorPacket.message = "Network Error";
            }
        }
        else{
            errorPacket = this.session.newPacket(3, getId());
            errorPacket.message = ex.getMessage();
            if (errorPacket.message == null || errorPacket.message.equals("")) {
                errorPacket.message = "Network Error";
            }
        }
        this.session.send(errorPacket);
    }

    @Override
    public void resetBuffers(){
        if(sendBuffer != null){
            ((Buffer) sendBuffer).clear();
        }
        if(receiveBuffer != null){
            ((Buffer) receiveBuffer).clear();
        }
    }

    @Override
    public String getId()
    {
        return session.getName();
    }

    /**
     * This connection's own buffers; resetBuffers clears only these.
     */
    protected ByteBuffer sendBuffer;
    protected ByteBuffer receiveBuffer;

    @Override
    public synchronized void clearPending() {
        this.pendingPackets.clear();
    }

    @Override
    public ConnectionHandler2 getHandler() {
        return this;
    }

    public synchronized boolean isQueueEmpty() {
        return pendingPackets.isEmpty();
    }

    /**
     * Returns null once the queue is empty.
     */
    public synchronized OutgoingPacket pollPacket() {
        return (OutgoingPacket) this.pendingPackets.poll();
    }
    @Override
    public ConnectionHandler getSession()
    {
        return this.session;
    }
}
