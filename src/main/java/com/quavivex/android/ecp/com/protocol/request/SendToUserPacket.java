package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.protocol.request.BaseResponse;

public final class SendToUserPacket extends BaseResponse {


    public SendToUserPacket(Packet in) {
        super(in);
    }

    @Override
    protected final void onSuccess() {
    }


}
