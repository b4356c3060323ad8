/*
 * Tracks sent packets that await a reply, each with the owner it was sent under, and resends or
 * retries those whose send time has passed. The constructor schedules call on EcpClient.scheduler
 * after 30 seconds. Each run takes due packets from the head of the FIFO queue, then reschedules
 * itself. removeMatching and removeByKey take a packet out, with its owner entry, so that it is
 * not processed again. Queue and map access goes through synchronized methods, except getPending,
 * which returns the live queue.
 */
package com.quavivex.android.ecp.com.task;

import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.request.LogoutRequest;
import com.quavivex.android.ecp.com.transport.Connection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class MessageTimeoutTask implements Callable {
    private Queue pending;
    /**
     * Maps each pending packet to its owner string; add, remove and clear keep it in step with
     * pending.
     */
    private Map owners;
    private EcpClient connection;
    /**
     * Set by pollPending and read by call right after, so it names the owner of the packet just
     * polled; on an empty poll it keeps its old value.
     */
    private String currentOwner;

   

    public MessageTimeoutTask(EcpClient connection) {
    	this.connection = connection;
        pending = new LinkedList();
        this.owners = new HashMap() ;
        // The first check runs 30 seconds after construction even if nothing has been added.
        EcpClient.scheduler.schedule(this, 30000L, TimeUnit.MILLISECONDS);
    }

    private synchronized  OutgoingPacket peekPending() {
        return (OutgoingPacket) pending.peek();
     
    }

    private synchronized  OutgoingPacket pollPending() {
    	OutgoingPacket packet = null ;
    	packet =  (OutgoingPacket) pending.poll() ;
        	if(packet != null){
        		this.currentOwner  = (String)this.owners.remove(packet) ;
        	}  	       
        	return packet ;
    }

    public  final synchronized OutgoingPacket  removeMatching(Packet match) {
        for (Iterator it = pending.iterator(); it.hasNext();) {
            OutgoingPacket packet = (OutgoingPacket) it.next();
            // Uses the match's equals and removes only the first pending packet it accepts,
            // returning null when none matches.
            if (match.equals(packet)) {
            	 owners.remove(packet);
                it.remove();
                return packet;
            }
        }
        return null;
    }
    
    public  final synchronized OutgoingPacket  removeByKey(String key) {
        for (Iterator it = pending.iterator(); it.hasNext();) {
            OutgoingPacket packet = (OutgoingPacket) it.next();
            if (key.equals(packet.getSessionKey())) {
            	 owners.remove(packet);
                it.remove();
                return packet;
            }
        }
        return null;
    }

    public  final synchronized void clear() {
        pending.clear();
        owners.clear() ;
    }

    public  final synchronized void add(OutgoingPacket packet,  String owner) {
        pending.offer(packet);
        this.owners.put(packet, owner) ;
    }

    public Queue getPending() {
        return pending;
    }

    public final  Object call()  {
        // The loop ends only through the return after rescheduling, so each run leaves one future
        // run scheduled.
        do {
            OutgoingPacket next = peekPending();
            // Example: if the head's send time is now+5000, timeout is 5000 and the task reruns in
            // 5 s; an empty queue waits 30000 ms; a zero or negative value means the head is due.
            long timeout = next != null ? next.getSendTime() - System.currentTimeMillis() : 30000L;
            if (timeout > 0L) {
                EcpClient.scheduler.schedule(this, timeout, TimeUnit.MILLISECONDS);
                return null;
            }
            OutgoingPacket packet = pollPending();
            Connection conn = connection.getConnection(currentOwner);
            // A polled packet whose owner has no connection, or whose session has already handled
            // it, is dropped without a resend.
            if (conn != null && packet != null && conn.getSession().canSend(packet)){
            	 // When consumeRetry returns true the packet goes to retryPacket; otherwise it is
            	 // resent through sendWithSession, except logout requests, which are dropped.
            	 boolean hasTimeout = packet.consumeRetry();
                 if (hasTimeout){
                	 connection.sendOnConnection(currentOwner, packet);
                	 continue;
                 }else{
                	 if (!(packet instanceof LogoutRequest)) {
                		 connection.sendWithSession(packet, currentOwner);
                	 }
                 }
            }
        } while (true);
    }


}
