/*
 * Search reply. onSuccess takes the text of the rsp element, feeds it to the public
 * ContactListHandler, and appends the handler's contacts to the private results list.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.ecp.com.parser.ContactListHandler;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.util.ArrayList;

public final class EabSearchPacket extends ResponsePacket {
    public ContactListHandler resultData;
    private ArrayList results;


    public EabSearchPacket(Packet in) {
        super(in);
        resultData = new ContactListHandler();
        results = new ArrayList();
    }


    @Override
    public final void onSuccess() {
        String resultContent = XmlUtils.getElementText(content, "rsp");

        XmlUtils.parse(resultData, resultContent);
        // addAll appends rather than replaces, so calling onSuccess twice on one object would add
        // the handler's contacts to results again.
        results.addAll(resultData.contacts);
    }
}
