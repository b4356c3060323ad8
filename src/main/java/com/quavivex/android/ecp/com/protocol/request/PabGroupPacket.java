package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionCodePacket;

public final class PabGroupPacket extends ActionCodePacket {
    public PabGroupPacket(Packet in) {
        super(in);
    }

    @Override
    protected final void onSuccess() {
    }
}
