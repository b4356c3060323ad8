/*
 * Media message built from an already parsed XmlMessageParser. The constructor copies its sender,
 * type and content4. parseAttachment then reads key, name, size and mime from the first child of
 * content4, and an unescaped url from the body.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.ecp.com.util.XmlUtils;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.SessionMessage;

import org.w3c.dom.Element;

public final class ImMediaReceived extends XmlMessageParser {
    public String type2;
    public String description;
    public String path;
    public String id;
    public SessionMessage attachment;
    public String key;
    public String fileName;
    public long size2;
    public String mimeType;
    public String url;
    public String thumb;
    /** Filled by the service: the sender as shown, and the message stored for this file. */
    public String senderName;
    public String contactId;
    public String contactType;
    public String messageId;
    public CallRecord chatMessage;

    public ImMediaReceived(XmlMessageParser parser) {
        super(parser);
        sender = parser.sender;
        type = parser.type;
        content4 = parser.content4;
    }

    public final void parseAttachment() {
        // The first child of content4 must be an element, or this cast throws ClassCastException.
        Element element = (Element) content4.getFirstChild();
        key = element.getAttribute("key");

        fileName = element.getAttribute("name");
        // size is parsed as a long.
        size2 = Long.parseLong(element.getAttribute("size"));
        mimeType = element.getAttribute("mime");
        url = XmlUtils.getElementText(content, "url");
        url = XmlUtils.decode(url);
    }


}
