/*
 * Friend search reply. onSuccess parses the text of the rsp element with a FriendListHandler and
 * appends the handler's friends to the public results list. That list is created empty in the
 * constructor, so it starts as an empty list rather than null.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.parser.FriendListHandler;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;

public final class FindFriendsPacket extends ResponsePacket {
    private FriendListHandler data;
    public List results;

    public FindFriendsPacket(Packet in) {
        super(in);
        data = new FriendListHandler();
        results = new ArrayList();
    }

    @Override
    protected final void onSuccess() {
        XmlUtils.parse(data, XmlUtils.getElementText(content, "rsp"));
        results.addAll(data.friends);
    }
}
