/*
 * Notification that fills a RosterContactInfo from body attributes. The constructor creates the
 * empty object, and parseFields copies ten attributes into it, turning hyphenated names into camel
 * case, for example office-tel into officeTel and nick-name into nickName.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.dispatch.Packet;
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
        contact.account = XmlUtils.getAttribute(content, "uri");
        contact.name = XmlUtils.getAttribute(content, "name");
        contact.etag = XmlUtils.getAttribute(content, "etag");
        contact.officePhone = XmlUtils.getAttribute(content, "office-tel");
        contact.secondMobileTel = XmlUtils.getAttribute(content, "second-mobile-tel");
        contact.businessTel = XmlUtils.getAttribute(content, "business-tel");
        contact.businessSms = XmlUtils.getAttribute(content, "business-sms");
        contact.fileName = XmlUtils.getAttribute(content, "filename");
        contact.remark = XmlUtils.getAttribute(content, "remark");
        contact.nickName = XmlUtils.getAttribute(content, "nick-name");
    }
}
