/*
 * Status update built from a parsed XmlMessageParser by copying its sender, type and content4. It
 * does no parsing of its own.
 */
package com.quavivex.android.ecp.com.message.parser;

public final class ImStatusUpdate extends XmlMessageParser {
    public String status;

    public ImStatusUpdate(XmlMessageParser parser) {
        super(parser);
        sender = parser.sender;
        type = parser.type;
        content4 = parser.content4;
    }
}
