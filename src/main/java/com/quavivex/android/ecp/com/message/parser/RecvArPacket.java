/*
 * Notification whose parseFields copies the body's arid, id, status and displayname attributes.
 * arid, status and displayName are public, while the id goes into the private recordId.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class RecvArPacket extends ActionPacket {
    private String recordId;

    public RecvArPacket(Packet p) {
        super(p);
    }

    public String arid;
    public String status;
    public String displayName;


    public final void parseFields() {

        arid = XmlUtils.getAttribute(content, "arid");
        recordId = XmlUtils.getAttribute(content, "id");
        status = XmlUtils.getAttribute(content, "status");
        displayName = XmlUtils.getAttribute(content, "displayname");
    }
}
