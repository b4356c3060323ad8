/*
 * Notification whose parseFields copies the body's changerid, content and terminal attributes into
 * private fields, with content stored as content5.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class RecvGroupPsPacket extends ActionPacket {
    public RecvGroupPsPacket(Packet p) {
        super(p);
    }

    private String changerId;
    private String content5;
    private String terminal;
    public final void parseFields() {
        changerId = XmlUtils.getAttribute(content, "changerid");
        content5 = XmlUtils.getAttribute(content, "content");
        terminal = XmlUtils.getAttribute(content, "terminal");
    }
}
