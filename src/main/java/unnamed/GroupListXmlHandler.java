/*
 * Builds GroupInfo objects from the attributes of group tags, matched case-insensitively, and
 * appends each one to groups when its end tag arrives. Fields that no attribute carries are set to
 * empty strings. characters gathers text into currentText, but nothing reads it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class GroupListXmlHandler extends DefaultHandler {

	private GroupInfo currentGroup;
	public List groups = new ArrayList();

	private String currentText;

	private static final String TAG_GROUP = "group";

	@Override
	public void characters(char[] aCharArray, int startingIndex, int length) {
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
	public void endElement(String ns, String localName, String qName) {
		// Appends the object built at the latest group start tag.
		if (localName.equalsIgnoreCase(TAG_GROUP)) {
			this.groups.add(this.currentGroup);
		}

		this.currentText = "";
	}

	@Override
	public void startElement(String ns, String localName, String qName,
			Attributes atts) {
		if (localName.equalsIgnoreCase(TAG_GROUP)) {
			this.currentGroup = new GroupInfo();
			// The group_type attribute goes into groupIcon, while the type attribute goes into
			// groupType.
			this.currentGroup.groupIcon = atts.getValue("group_type");
			this.currentGroup.groupName = atts.getValue("name");
			this.currentGroup.groupId = atts.getValue("id");
			this.currentGroup.groupType = atts.getValue("type");

			this.currentGroup.etag = atts.getValue("etag");
			this.currentGroup.groupStatus = atts.getValue("recv_msg");

			// These start as empty strings rather than null.
			this.currentGroup.bulletin = "";
			this.currentGroup.displayName = "";
			this.currentGroup.groupOrder = "";
			this.currentGroup.owner = "";
			this.currentGroup.ownerName = "";
			this.currentGroup.subject = "";
			this.currentGroup.creator = "";
		}
	}
}
