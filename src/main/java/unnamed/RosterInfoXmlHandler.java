/*
 * SAX handler that builds one RosterContactInfo per rosterinfo element and adds it to rosters when
 * that element ends. Text is collected between tags and reset at every start and end. The end of
 * each known child element copies that text into the matching field of the current contact, with
 * names matched ignoring case.
 */
package unnamed;

import java.util.ArrayList;

import logic.extenal.android.bean.RosterContactInfo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class RosterInfoXmlHandler extends DefaultHandler {
	private String text;

	public ArrayList rosters = new ArrayList();

	private RosterContactInfo current;

	/**
	 * After clear, rosters is null, so a later rosterinfo end cannot be added.
	 */
	public final void clear() {
		if (rosters != null) {
			rosters.clear();
			rosters = null;
		}
	}

	public final void characters(char[] ch, int start, int length) {
		String content = new String(ch, start, length);
		// Only a chunk that is exactly one newline is dropped; "\n    " is kept. Other chunks are
		// appended because SAX may deliver one text in pieces.
		if (!"\n".equals(content)) {
			if (StringUtils.isEmpty(text)) {
				text = content;
			} else {
				text += content;
			}
		}
	}

	/**
	 * Child elements need an earlier rosterinfo start, since current is null until then.
	 */
	public final void endElement(String uri, String localName, String qName) {
		if (localName.equalsIgnoreCase("uri")) {
			current.ecpAccount = text;
		} else if (localName.equalsIgnoreCase("name")) {
			current.name = text;
		} else if (localName.equalsIgnoreCase("display-name")) {
			current.displayName = text;
		} else if (localName.equalsIgnoreCase("nick-name")) {
			current.nickName = text;
		} else if (localName.equalsIgnoreCase("business-tel")) {
			current.businessTel = text;
		} else if (localName.equalsIgnoreCase("rosterinfo")) {
			rosters.add(current);
		}

		text = "";
	}

	public final void startElement(String uri, String localName, String qName,
			Attributes attr) {
		text = "";
		if (localName.equalsIgnoreCase("rosterinfo")) {
			current = new RosterContactInfo();
		}
	}

}
