/*
 * Holds the reply to an IMSI request. On success, onSuccess copies the body's phone attribute and
 * the text of its key element into the two public fields.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class ImsiPacket extends ResponsePacket {
    
    public String phone;
    public String key;

    public ImsiPacket(Packet in) {
        super(in);
    }
    
    @Override
    protected final void onSuccess() {
        phone = XmlUtils.getAttribute(content, "phone");
        key = XmlUtils.getElementText(content, "key");
    }

}
