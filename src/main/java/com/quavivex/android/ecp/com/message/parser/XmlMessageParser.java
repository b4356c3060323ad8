/*
 * Base for XML messages. parse() builds a DOM from the packet content, takes the text of the first
 * sender element, and exposes the first content element together with its type attribute. parse()
 * is final, so subclasses cannot replace this extraction.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.base.util.XmlParser;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ActionPacket;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * @描述：xml消息解析基类
 */
public abstract class XmlMessageParser extends ActionPacket{
	public String sender;
	public String type;
	public Element content4;
	
	public XmlMessageParser(Packet reponse) {
		super(reponse);
	}
	
	@Override
	public final void parse() {
		Document document = XmlParser.parse(content);

		// A packet with no sender element, or with an empty one, gets a null node here, and the
		// chained call throws NullPointerException.
		sender = document.getElementsByTagName("sender").item(0)
				.getFirstChild().getNodeValue();
		Element contentElem = (Element) document.getElementsByTagName("content")
				.item(0);
		type = contentElem.getAttribute("type");
		content4 = contentElem;
	}
}
