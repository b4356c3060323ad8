/*
 * Notification whose parseFields reads the body's rosterid, type and gid attributes into private
 * fields, with gid stored as groupId.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.protocol.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class GroupInviteNotifyPacket extends ActionPacket {
    private String rosterId;
    private String type;
    private String groupId;

    public GroupInviteNotifyPacket(Packet p) {
        super(p);
    }

    public final void parseFields() {
        rosterId = XmlUtils.getAttribute(body, "rosterid");
        type = XmlUtils.getAttribute(body, "type");
        groupId = XmlUtils.getAttribute(body, "gid");
    }
}
