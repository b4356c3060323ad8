/*
 * Incoming SMS notification. parseFields reads the sender attribute, a Base64-encoded content
 * attribute decoded as UTF-8, and an optional datetime attribute from the body, and fills both its
 * own fields and those inherited from BaseMessage.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.util.Base64Encoder;
import unnamed.StringUtils;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.text.ParseException;

public final class RecvSmsPacket extends BaseMessage {
    public String senderId;
    public String content2;
    /** Set by the service when the sender is a known ECP user. */
    public boolean ecpUser;

    public RecvSmsPacket(Packet packet) {
        super(packet);
    }

    public final void parseFields() {
        //解析sender
        senderId = XmlUtils.getAttribute(content, "sender");
        // The sender is copied into the inherited sender field, so code that handles any
        // BaseMessage sees it.
        sender = senderId;
        //解析content
        content2 = Base64Encoder.decode(XmlUtils.getAttribute(content, "content"), "UTF-8");
        //解析时间
        String date = XmlUtils.getAttribute(content, "datetime");
        // An empty or unparsable datetime leaves timestamp2 at the time the object was created.
        if (!StringUtils.isEmpty(date)) {
            try {
                timestamp2 = CommonUtil.parseHttpDate(date);
            } catch (ParseException e) {
            }
        }
    }
}
