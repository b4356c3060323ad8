/*
 * Notification that fills a RosterContactInfo from body attributes. The constructor creates the
 * empty object, and parseFields copies ten attributes into it, turning hyphenated names into camel
 * case, for example office-tel into officeTel and nick-name into nickName.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.protocol.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

public final class AddRosterNotifyPacket extends ActionPacket {
    public RosterContactInfo contact;

    public AddRosterNotifyPacket(Packet p) {
        super(p);
        contact = new RosterContactInfo();
    }

    /**
     * Calling parseFields again overwrites the same contact object instead of creating a new one,
     * so anything holding contact sees the new values.
     */
    public final void parseFields() {
        contact.uri = XmlUtils.getAttribute(body, "uri");
        contact.name = XmlUtils.getAttribute(body, "name");
        contact.etag = XmlUtils.getAttribute(body, "etag");
        contact.officeTel = XmlUtils.getAttribute(body, "office-tel");
        contact.secondMobileTel = XmlUtils.getAttribute(body, "second-mobile-tel");
        contact.businessTel = XmlUtils.getAttribute(body, "business-tel");
        contact.businessSms = XmlUtils.getAttribute(body, "business-sms");
        contact.fileName = XmlUtils.getAttribute(body, "filename");
        contact.remark = XmlUtils.getAttribute(body, "remark");
        contact.nickName = XmlUtils.getAttribute(body, "nick-name");
    }
}
