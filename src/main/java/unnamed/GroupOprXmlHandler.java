/*
 * Parses group changes. Each group start tag opens a GroupInfo whose alias is its opr attribute.
 * The child elements id, name, type, recv_msg and push_msg fill fields from their text, and the
 * group end tag appends the object to groups. currentText is reset only at end tags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class GroupOprXmlHandler extends DefaultHandler {
	private GroupInfo currentGroup;
	public List groups = new ArrayList();
	private String currentText;

	private void clearGroups() {
		if (this.groups != null) {
			this.groups.clear();
			this.groups = null;
		}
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
		if (StringUtils.isNotEmpty(localName)) {
			// Child tags must come inside a group element, since currentGroup is first created
			// there.
			if (localName.equalsIgnoreCase("id")) {
				this.currentGroup.groupId = this.currentText;
			} else if (localName.equalsIgnoreCase("name")) {
				this.currentGroup.groupName = this.currentText;
			} else if (localName.equalsIgnoreCase("type")) {
				this.currentGroup.groupType = this.currentText;
			} else if (localName.equalsIgnoreCase("recv_msg")) {
				this.currentGroup.groupStatus = this.currentText;
			} else if (localName.equalsIgnoreCase("push_msg")) {
				this.currentGroup.groupPush = this.currentText;
			} else if (localName.equalsIgnoreCase("group")) {
				this.groups.add(this.currentGroup);
			}
		}
		// Cleared after every end tag. Start tags do not clear it.
		this.currentText = "";
	}

	@Override
	public final void startElement(String ns, String localName, String qName,
			Attributes atts) {
		// Only a lowercase group tag starts a new GroupInfo.
		if (StringUtils.isNotEmpty(localName) && localName.equals("group")) {
			this.currentGroup = new GroupInfo();
			this.currentGroup.alias = atts.getValue("opr");
		}
	}
}
