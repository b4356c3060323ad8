/*
 * Response type that adds nothing to ContactListResponse, so all of its parsing is inherited.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;

public final class PabMobileGetPacket extends ContactListResponse {
    public PabMobileGetPacket(Packet in) {
        super(in);
    }
}
