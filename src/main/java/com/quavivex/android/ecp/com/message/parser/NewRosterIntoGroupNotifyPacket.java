/*
 * Notification whose parseFields reads the body's rosterid, dispname and gid attributes into the
 * public rosterId, dispName and groupId. contact is never assigned in this class.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.protocol.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;
import com.quavivex.android.ecp.model.ConversationItem2;

public final class NewRosterIntoGroupNotifyPacket extends ActionPacket {
    public String rosterId;
    public ConversationItem2 contact;
    public String dispName;
    public String groupId;

    public NewRosterIntoGroupNotifyPacket(Packet p) {
        super(p);
    }

    public final void parseFields() {
        rosterId = XmlUtils.getAttribute(body, "rosterid");
        dispName = XmlUtils.getAttribute(body, "dispname");
        groupId = XmlUtils.getAttribute(body, "gid");
    }
}
