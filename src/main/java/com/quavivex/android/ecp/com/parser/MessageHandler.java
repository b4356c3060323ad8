/*
 * SAX handler that builds ContactNote messages. A rosterinfo start creates the message, the
 * sender, sendedTime and body end tags fill its title, time and content, and an item end tag
 * appends it to messages.
 */
package com.quavivex.android.ecp.com.parser;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.com.beans.ContactNote;
import com.quavivex.android.ecp.com.util.Base64Encoder;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class MessageHandler extends DefaultHandler {
	private ContactNote currentMessage;
	public ArrayList messages = new ArrayList();
	private String currentText;

	@Override
	public final void characters(char[] ch, int start, int length) {
		String s = new String(ch, start, length);
		if (!"\n".equals(s))
			currentText += s;
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (localName.equalsIgnoreCase("sender")) {
			currentMessage.title = currentText;
		} else if (localName.equalsIgnoreCase("sendedTime")) {
			try {
				currentMessage.time = CommonUtil.parseHttpDate(currentText);
			} catch (ParseException e) {
				// A timestamp that cannot be parsed falls back to the moment of parsing, so one
				// bad date does not stop the parse.
				currentMessage.time = new Date();
			}
		} else if (localName.equalsIgnoreCase("body")) {
			// The body text goes through XmlUtils.getElementText with the name content, and the
			// result is Base64-decoded as UTF-8.
			currentMessage.content = Base64Encoder.decode(
					XmlUtils.getElementText(currentText, "content"), "UTF-8");
		} else if (localName.equalsIgnoreCase("item")) {
			messages.add(currentMessage);
		}
		currentText = "";
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		currentText = "";
		if (localName.equalsIgnoreCase("rosterinfo")) {
			currentMessage = new ContactNote();
		}
	}

}
