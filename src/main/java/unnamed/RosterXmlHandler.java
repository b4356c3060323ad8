/*
 * Reads a group roster document in one pass. It fills groupInfo from owner, subject and bulletin
 * elements and builds one RosterItem per roster element. The roster start tag creates the item and
 * takes userid from an attribute, the name and ecpnumber children fill it from their text, and the
 * roster end tag appends it to rosters. Tag names are matched case-insensitively.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class RosterXmlHandler extends DefaultHandler {
	public ArrayList rosters;
	public GroupMetaInfo groupInfo;
	private RosterItem currentRoster;
	private String currentText;

	public RosterXmlHandler() {
		this.groupInfo = new GroupMetaInfo();
		this.rosters = new ArrayList();
	}

	/**
	 * The parser may split one text node across several calls, so chunks are joined. Only a chunk
	 * that is exactly "\n" is dropped. Indentation before a start tag is cleared at that tag.
	 */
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
		// owner, subject and bulletin can appear anywhere. name and ecpnumber must sit inside a
		// roster element, because currentRoster is created only there.
		if (localName.equalsIgnoreCase("owner")) {
			this.groupInfo.owner = this.currentText;
		} else if (localName.equalsIgnoreCase("subject")) {
			this.groupInfo.subject = this.currentText;
		} else if (localName.equalsIgnoreCase("bulletin")) {
			this.groupInfo.bulletin = this.currentText;
		} else if (localName.equalsIgnoreCase("name")) {
			this.currentRoster.name = this.currentText;
		} else if (localName.equalsIgnoreCase("ecpnumber")) {
			this.currentRoster.ecpNumber = this.currentText;
		} else if (localName.equalsIgnoreCase("roster")) {
			this.rosters.add(this.currentRoster);
		}

		this.currentText = "";
	}

	@Override
	public final void startElement(String ns, String localName, String qName,
			Attributes atts) {
		// Cleared at every start tag, so text from before a child element is not carried into its
		// value.
		this.currentText = "";
		if (localName.equalsIgnoreCase("roster")) {
			this.currentRoster = new RosterItem();
			// The two-argument getValue looks the attribute up by an empty namespace URI and the
			// local name userid.
			this.currentRoster.userId = atts.getValue("", "userid");
		}
	}
}
