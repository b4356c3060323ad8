/*
 * Notification whose parseFields reads the num attribute as a string and the code attribute as an
 * int, both from the body.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class CtdNotifyPacket extends ActionPacket {
    private String num;
    private int code;

    public CtdNotifyPacket(Packet packet) {
        super(packet);
    }


    public final void parseFields() {
        num = XmlUtils.getAttribute(content, "num");
        // A non-numeric code value makes Integer.valueOf throw NumberFormatException.
        code = Integer.valueOf(XmlUtils.getAttribute(content, "code"));
    }
}
