package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.protocol.Packet;

public final class PabGroupPacket extends ActionCodePacket {
    public PabGroupPacket(Packet in) {
        super(in);
    }

    @Override
    protected final void onSuccess() {
    }
}
