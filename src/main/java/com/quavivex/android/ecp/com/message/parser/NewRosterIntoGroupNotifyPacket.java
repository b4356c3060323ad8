/*
 * Notification whose parseFields reads the body's rosterid, dispname and gid attributes into the
 * public rosterId, dispName and groupId. contact is never assigned in this class.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.SessionMessage;

public final class NewRosterIntoGroupNotifyPacket extends ActionPacket {
    public String rosterId;
    public SessionMessage contact;
    /** The tip message saved for the notice (BaseECPServiceActivity.onGroupMemberAdded), which MainActivity shows. */
    public CallRecord record;
    public String dispName;
    public String groupId;

    public NewRosterIntoGroupNotifyPacket(Packet p) {
        super(p);
    }

    public final void parseFields() {
        rosterId = XmlUtils.getAttribute(content, "rosterid");
        dispName = XmlUtils.getAttribute(content, "dispname");
        groupId = XmlUtils.getAttribute(content, "gid");
    }
}
