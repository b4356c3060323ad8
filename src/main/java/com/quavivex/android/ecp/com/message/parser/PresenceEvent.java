/*
 * Presence change notification. parseFields copies the body's changerid, content and terminal
 * attributes into public fields, with content stored as content3.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class PresenceEvent extends ActionPacket {
    public String changerId;
    public String content3;
    public String terminal;


    public PresenceEvent(Packet packet) {
        super(packet);
    }

    public final void parseFields() {
        changerId = XmlUtils.getAttribute(content, "changerid");
        content3 = XmlUtils.getAttribute(content, "content");
        terminal = XmlUtils.getAttribute(content, "terminal");
    }
}
