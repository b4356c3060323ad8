/*
 * Response type whose success reply needs no parsing, because onSuccess has an empty body.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;

public final class DelGmPacket extends ResponsePacket {

    public DelGmPacket(Packet in) {
        super(in);
    }

    @Override
    protected final void onSuccess() {
    }

}
