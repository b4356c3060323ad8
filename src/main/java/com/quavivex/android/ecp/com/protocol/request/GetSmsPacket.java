/*
 * On success, onSuccess reads the text of the body's sms_server element into the private smsServer
 * field. No other data is taken from the reply.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

/**
 * 获取sms服务号码
 *
 */
public final class GetSmsPacket extends ResponsePacket {
    public GetSmsPacket(Packet in) {
        super(in);
    }

    @Override
    protected final void onSuccess() {

        smsServer = XmlUtils.getElementText(content, "sms_server");
    }

    /**
     * sms 服务号码
     */
    private String smsServer;
}
