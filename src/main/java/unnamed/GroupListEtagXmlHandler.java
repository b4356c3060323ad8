/*
 * Reads a group list from attributes only. The grouplist tag supplies the etag, and each group tag
 * becomes a ContactItem marked as a circle and appended to groups at its start tag. Text is
 * collected but never read, and end tags do nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class GroupListEtagXmlHandler extends DefaultHandler {
	private ContactItem currentGroup;
	public List groups;
	private String currentText;
	public String etag;

	public GroupListEtagXmlHandler() {
		this.groups = new ArrayList();
	}

	/**
	 * After clear, groups is null, so this instance cannot take part in another parse.
	 */
	public final void clear() {
		if (this.groups != null) {
			this.groups.clear();
			this.groups = null;
		}
		this.etag = null;
	}
	
	@Override
	public final void characters(char[] aCharArray, int startingIndex,
			int length) {
		String text = new String(aCharArray, startingIndex, length);

		if ("\n".equals(text)) {
			return;
		}

		if (StringUtils.isEmpty(this.currentText)) {
			this.currentText = text;
			return;
		}

		this.currentText += text;
	}

	@Override
	public final void endElement(String ns, String localName, String qName) {
	}

	@Override
	public final void startElement(String ns, String localName, String qName,
			Attributes atts) {
		// Start tags reported with an empty local name are skipped.
		if (StringUtils.isNotEmpty(localName)) {
			if (localName.equals("grouplist")) {
				this.etag = atts.getValue("etag");
			} else if (localName.equals("group")) {
				// A missing id or name attribute arrives as null.
				this.currentGroup = new ContactItem(atts.getValue("id"),
						atts.getValue("name"));
				this.currentGroup.type = ContactSource.CIRCLE
						.getValue();
				this.groups.add(this.currentGroup);
			}
		}
	}
}
