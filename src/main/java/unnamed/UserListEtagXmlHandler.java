/*
 * Reads a user list that carries an etag. The userlist start tag sets etag, and each user start
 * tag opens a RosterContactInfo keyed by its account attribute. photo, nick and ecpnumber fill
 * that object, and the user end tag keeps it only if both account and number are present. Kept
 * users get derived spelling fields and a public flag taken from the account suffix.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class UserListEtagXmlHandler extends DefaultHandler {
	private RosterContactInfo currentUser;
	private String currentText;
	public ArrayList users;
	public String etag;

	public UserListEtagXmlHandler() {
		// etag stays "0" only if no userlist tag is seen. A userlist tag without an etag attribute
		// sets it to null.
		this.etag = "0";
		this.users = new ArrayList();
	}

	/**
	 * Leaves users null, so this instance is not parsed into again after clear.
	 */
	public final void clear() {
		if (this.users != null) {
			this.users.clear();
			this.users = null;
		}
		this.currentUser = null;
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
		if (localName.equals("nick")) {
			// currentUser is null only before the first user start tag, so nick or ecpnumber text
			// seen earlier is dropped.
			if (this.currentUser != null) {
				this.currentUser.nickName = this.currentText;
			}
		} else if (localName.equals("ecpnumber")) {
			if (this.currentUser != null) {
				this.currentUser.ecpNumber = this.currentText;
			}
		} else if (localName.equals("user")) {
			// A user missing the account attribute or an ecpnumber value is not added and produces
			// no error.
			if (this.currentUser != null && StringUtils.isNotEmpty(this.currentUser.ecpAccount)
					&& StringUtils.isNotEmpty(this.currentUser.ecpNumber)) {
				this.currentUser.isPublic =this.currentUser.ecpAccount.endsWith("@public.chat.example");
				// fullSpelling is derived from the number through reverseString, and
				// simpleSpelling is derived from fullSpelling through truncateToTen.
				this.currentUser.fullSpelling =  PhoneNumberMatcher.reverseString(this.currentUser.ecpNumber);
				this.currentUser.simpleSpelling =  PhoneNumberMatcher.truncateToTen(this.currentUser.fullSpelling);
				
				this.users.add(this.currentUser);
			}
		}

		this.currentText = "";
	}

	@Override
	public final void startElement(String ns, String localName, String qName,
			Attributes atts) {
		// Cleared at every start tag, so text from before a child element does not prefix its
		// value.
		this.currentText = "";
		if (localName.equals("userlist")) {
			this.etag = atts.getValue("etag");
		} else if (localName.equals("user")) {
			this.currentUser = new RosterContactInfo();
			this.currentUser.ecpAccount = atts.getValue("account");
		} else if (localName.equals("photo")) {
			if (this.currentUser != null) {
				this.currentUser.photo = new AttachmentInfo();
				this.currentUser.photo.description = atts.getValue("index");
				this.currentUser.photo.extra = atts.getValue("picture");
			}
		}
	}
}
