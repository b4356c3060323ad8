/*
 * Stores outgoing packets in a Hashtable keyed by themselves. removeResponse finds one only when
 * the incoming packet is equal to it and has a matching hashCode. containsId checks a separate set
 * of ids.
 */
package com.quavivex.android.ecp.com.dispatch;

import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * 包含了等待回应包为OutgoingPacket的列表
 */
public final class PendingPacketTable {
    private Map responses;
    private LinkedHashSet ids;

    public PendingPacketTable() {
        this.ids = new LinkedHashSet();
        this.responses = new Hashtable();
    }

    public final OutgoingPacket removeResponse(Packet response) {
        return (OutgoingPacket) responses.remove(response);
    }

    public final void addResponse(OutgoingPacket response) {
        responses.put(response, response);
    }

    public final boolean containsId(int id) {
        return this.ids.contains(id);
    }

}
