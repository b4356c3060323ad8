/*
 * Roster download reply. The constructor creates three empty lists and a RosterHandler built with
 * the session. onSuccess parses the whole body with that handler, not an rsp element, and appends
 * each of the handler's non-null lists to one of the public lists.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.parser.RosterHandler;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.util.ArrayList;

public final class DownloadRosterPacket extends ResponsePacket {
    public ArrayList contacts;
    public ArrayList groups;

    public ArrayList members;
    public boolean loaded = false;
    private RosterHandler contactsData;


    public DownloadRosterPacket(Packet packet) {
        super(packet);
        contacts = new ArrayList();
        groups = new ArrayList();
        members = new ArrayList();
        // The handler receives the inherited user as it stands right after super(packet) has
        // run.
        contactsData = new RosterHandler(user);
    }

    @Override
    public final void onSuccess() {
        XmlUtils.parse(contactsData, content);
        if (contactsData.groups != null) {
            contacts.addAll(contactsData.groups);
        }
        if (contactsData.contacts != null) {
            groups.addAll(contactsData.contacts);
        }
        if (contactsData.specialContacts != null) {
            members.addAll(contactsData.specialContacts);
        }
    }
}
