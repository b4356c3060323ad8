/*
 * Subclass of ContactInfoResponse that overrides onSuccess with an empty body. This replaces the
 * parent's onSuccess, so a success reply runs no parsing here.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;

public final class PabMobilePacket extends ContactInfoResponse {

    public PabMobilePacket(Packet in) {
        super(in);
    }

    @Override
    protected final void onSuccess() {
    }
}
