/*
 * Holds the reply to a key query. When the reply succeeds, onSuccess copies the body's phone
 * attribute into phone and the text of its key element into key.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class QueryKeyPacket extends ResponsePacket {

    public String phone;
    public String key;

    public QueryKeyPacket(Packet in) {
        super(in);
    }

    @Override
    protected final void onSuccess() {
        phone = XmlUtils.getAttribute(content, "phone");
        key = XmlUtils.getElementText(content,"key");
    }

}
