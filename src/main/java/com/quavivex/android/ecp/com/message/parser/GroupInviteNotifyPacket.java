/*
 * Notification whose parseFields reads the body's rosterid, type and gid attributes into private
 * fields, with gid stored as groupId.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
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
        rosterId = XmlUtils.getAttribute(content, "rosterid");
        type = XmlUtils.getAttribute(content, "type");
        groupId = XmlUtils.getAttribute(content, "gid");
    }
}
