/*
 * Group IM query reply. onSuccess takes the text of the rsp element, parses it with a
 * MessageHandler, and appends that handler's messages to the private groups list.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.parser.MessageHandler;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.util.ArrayList;

public final class QueryGroupImPacket extends ResponsePacket {
    private MessageHandler groupData;
    private ArrayList groups;

    public QueryGroupImPacket(Packet in) {
        super(in);
        groupData = new MessageHandler();
        groups = new ArrayList();
    }

    @Override
    public final void onSuccess() {
        String groupContent = XmlUtils.getElementText(content, "rsp");
        XmlUtils.parse(groupData, groupContent);
        // Each call appends, so parsing the same packet twice adds the messages again.
        groups.addAll(groupData.messages);
    }
}
