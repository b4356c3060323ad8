/*
 * Builds a ContactCard for each case element. The start tag fills four fields from attributes. The
 * text gathered between the tags goes into address at the end tag, and then the card is added to
 * cases. text is shared across callbacks and reset after every end tag.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class CaseXmlHandler extends DefaultHandler {
	/** 返回结果缓冲. */
	public ArrayList cases;

	private ContactCard currentCase;
	
	private String text;

	public CaseXmlHandler() {
		super();
		cases = new ArrayList();
	}

	/** 清除. */
	public final void clear() {
		if (cases != null) {
			cases.clear();
			cases = null;
		}
		currentCase = null;
	}

	@Override
	public final void characters(final char[] ch, final int start, final int length) {
		String temp = new String(ch, start, length);
		// Only a chunk that is exactly one newline is skipped; other whitespace is appended to
		// text.
		if (!"\n".equals(temp)) {
			if (StringUtils.isEmpty(text)) {
				text = temp;
			} else {
				text += temp;
			}
		}
	}
	
	@Override
	public final void endElement(final String uri, final String localName,
			final String qName) {
		if (localName.equals("case")) {
			currentCase.address = text;
			cases.add(currentCase);
		}
		// Cleared after every end tag, so character data from one element does not carry into the
		// next case's address.
		text = "";
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) {
		if (localName.equals("case")) {
			currentCase = new ContactCard();
			currentCase.displayName = attributes.getValue("id");//case-id
			currentCase.phone = attributes.getValue("etag");
			currentCase.email = attributes.getValue("btime");
			currentCase.company = attributes.getValue("etime");
		}
	}

}
