/*
 * SAX handler that fills one KeyInfo from owner, subject and bulletin elements, and builds one
 * Credentials per roster element. Each Credentials takes its key from the userid attribute, its
 * value from name and its type from ecpnumber. Tag names are matched case-insensitively.
 */
package com.quavivex.android.ecp.com.parser;

import com.quavivex.android.ecp.com.protocol.request.Credentials;
import com.quavivex.android.ecp.com.protocol.request.KeyInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class RosterXmlHandler extends DefaultHandler {

	private String text;
	public KeyInfo info = new KeyInfo();
	public ArrayList rosters = new ArrayList();
	private Credentials currentRoster;

	public final void characters(char[] ch, int start, int length) throws SAXException {
		String chars = new String(ch, start, length);
		if (!("\n").equals(chars))
			text = chars;
	}

	public final void endElement(String uri, String localName, String qName) throws SAXException {
		if (localName.equalsIgnoreCase("owner")) {
			info.entryId = text;
		} else if (localName.equalsIgnoreCase("subject")) {
			info.entryName = text;
		}else if (localName.equalsIgnoreCase("bulletin")) {
			info.entryValue = text;
		}else if (localName.equalsIgnoreCase("name")) {
				// currentRoster is null until the first roster start tag, so a name or ecpnumber
				// element before it throws NullPointerException.
				currentRoster.value = text;
		}else if (localName.equalsIgnoreCase("ecpnumber")) {
				currentRoster.type = text;
		}else if (localName.equalsIgnoreCase("roster")) {
				rosters.add(currentRoster);
		}
		// Reset to an empty string, so an element with no text stores "" rather than the previous
		// element's text.
		text = "";
	}

	public final void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		if (localName.equalsIgnoreCase("roster")) {
			currentRoster = new Credentials();
			// Looks up userid with no namespace; the key is null if the attribute is absent.
			currentRoster.key = attributes.getValue("", "userid");
		}
		
	}
}
