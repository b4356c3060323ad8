/*
 * SMS reply. On success it stores the body's type attribute and the text of its reciever element
 * in two private fields.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class SmsPacket extends ResponsePacket {
    private String type;
    private String receiver;

    public SmsPacket(Packet in) {
        super(in);
    }

    @Override
    protected final void onSuccess() {

        type = XmlUtils.getAttribute(content, "type");
        receiver = XmlUtils.getElementText(content, "reciever");
    }

}
