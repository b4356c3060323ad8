/*
 * Reply to adding a group member. onSuccess takes the text of the body's rsp element, parses it
 * with a RosterXmlHandler, appends the handler's rosters to contacts, and keeps its info as
 * contactInfo.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.parser.RosterXmlHandler;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.util.ArrayList;

public final class AnsAddGroupMemberPacket extends ResponsePacket {
    private RosterXmlHandler contactData;
    private ArrayList contacts;
    private KeyInfo contactInfo;


    public AnsAddGroupMemberPacket(Packet in) {
        super(in);
        contactData = new RosterXmlHandler();
        contactInfo = new KeyInfo();
        contacts = new ArrayList();
    }

    @Override
    protected final void onSuccess() {
        String contactsContent = XmlUtils.getElementText(content, "rsp");
        XmlUtils.parse(contactData, contactsContent);
        contacts.addAll(contactData.rosters);
        // This replaces the empty KeyInfo that the constructor created.
        contactInfo = contactData.info;
    }
}
