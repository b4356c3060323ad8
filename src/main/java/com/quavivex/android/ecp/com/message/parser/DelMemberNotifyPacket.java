/*
 * Member-removal notification. parseFields reads the rosterid and gid attributes into the public
 * rosterId and groupId. The contact field is never assigned in this class.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.protocol.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;
import com.quavivex.android.ecp.model.ConversationItem2;

public final class DelMemberNotifyPacket extends ActionPacket {
    public String rosterId;
    public String groupId;

    public ConversationItem2 contact;

    public DelMemberNotifyPacket(Packet p) {
        super(p);
    }

    public final void parseFields() {
        rosterId = XmlUtils.getAttribute(body, "rosterid");
        groupId = XmlUtils.getAttribute(body, "gid");
    }
}
