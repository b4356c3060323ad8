/*
 * Response type whose success reply stores nothing extra, because onSuccess has an empty body.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;

public final class CreateUserPacket extends ResponsePacket {

    public CreateUserPacket(Packet in) {
        super(in);
    }

    @Override
    protected final void onSuccess() {
    }
}
