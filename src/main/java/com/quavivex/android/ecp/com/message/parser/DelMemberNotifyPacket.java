/*
 * Member-removal notification. parseFields reads the rosterid and gid attributes into the public
 * rosterId and groupId. The contact field is never assigned in this class.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;
import com.quavivex.android.ecp.model.SessionMessage;

public final class DelMemberNotifyPacket extends ActionPacket {
    public String rosterId;
    public String groupId;

    public SessionMessage contact;

    public DelMemberNotifyPacket(Packet p) {
        super(p);
    }

    public final void parseFields() {
        rosterId = XmlUtils.getAttribute(content, "rosterid");
        groupId = XmlUtils.getAttribute(content, "gid");
    }
}
