/*
 * SAX handler that builds one RosterContactInfo for each rosterinfo element and collects the
 * finished contacts in contacts. Account, name, display name, nick name and business phone come
 * from child elements matched case-insensitively.
 */
package com.quavivex.android.ecp.com.parser;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class RosterContactHandler extends DefaultHandler {
	
	public ArrayList contacts = new ArrayList();
	private RosterContactInfo currentContact;
	private String currentText;
	
	@Override
	public final void characters(char[] ch, int start, int length) {
		String s = new String(ch, start, length);
		if (!"\n".equals(s))
			currentText = s;
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (localName.equalsIgnoreCase("uri")){
			currentContact.account = currentText;
		}else if (localName.equalsIgnoreCase("name")){
			currentContact.name = currentText;
		}else if (localName.equalsIgnoreCase("display-name")){
			currentContact.displayName = currentText;
		}else if (localName.equalsIgnoreCase("nick-name")){
			currentContact.nickName = currentText;
		}else if (localName.equalsIgnoreCase("business-tel")){
			currentContact.businessTel = currentText;
		}else if(localName.equalsIgnoreCase("rosterinfo")){
			contacts.add(currentContact);
		}
		// Reset after every end tag; startElement never touches it, so this is the only place text
		// is cleared between elements.
		currentText = "";
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("rosterinfo")){
			currentContact = new RosterContactInfo();
		}
	}

}
