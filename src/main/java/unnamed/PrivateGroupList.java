/*
 * Builds one ContactItem per group tag from its attributes and adds it to groups when the tag
 * closes, using the etag attribute as avatarUrl and ContactSource.CIRCLE's value as type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class PrivateGroupList extends DefaultHandler {
 
	private static final String GROUP_TAG = "group";
	private ContactItem currentGroup;
	public List groups;
	/**
	 * Gathered from text chunks and cleared at each end tag; the group data comes only from
	 * attributes.
	 */
	private String currentText;
 
	public PrivateGroupList() {
		groups = new ArrayList();
	}
 
	@Override
	public final void characters(char[] ac, int i, int j) {
		String s = new String(ac, i, j);
		if (!"\n".equals(s))
			if (StringUtils.isEmpty(currentText))
				currentText = s;
			else
				currentText = (new StringBuilder()).append(currentText).append(s).toString();
	}
 
	@Override
	public final void endElement(String s, String s1, String s2) {
		if (s1.equalsIgnoreCase(GROUP_TAG))
			groups.add(currentGroup);
		currentText = "";
	}
 
	@Override
	public final void startElement(String s, String s1, String s2, Attributes attributes) {
		if (s1.equalsIgnoreCase(GROUP_TAG)) {
			currentGroup = new ContactItem();
			currentGroup.type = ContactSource.CIRCLE.getValue();
			currentGroup.name = attributes.getValue("name");
			currentGroup.id = attributes.getValue("id");
			currentGroup.avatarUrl = attributes.getValue("etag");
		}
	}
}
