/*
 * Parses a user list into two lists, separating public accounts from the rest by account suffix.
 * The user start tag builds a RosterContactInfo from its account, name, nick and ecpnumber
 * attributes, and photo attaches index and picture. Child elements such as mobile-tel or email
 * fill fields from their text. On the user end tag the entry is kept only if isEmpty is false; it
 * then gets derived spelling fields and goes to publicUsers or users.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class UserListXmlHandler extends DefaultHandler {
	/**
	 * Users whose account ends with the public suffix. These also have isPublic set.
	 */
	public ArrayList publicUsers;
	public ArrayList users;

	private RosterContactInfo currentUser;
	private String currentText;

	public UserListXmlHandler() {
		this.users = new ArrayList();
		this.publicUsers = new ArrayList();
	}

	private void clear() {
		this.users.clear();
		this.users = null;
		this.publicUsers.clear();
		this.publicUsers = null;
	}

	@Override
	public final void characters(char[] aCharArray, int startingIndex,
			int length) {
		String charText = new String(aCharArray, startingIndex, length);

		if ("\n".equals(charText)) {
			return;
		}

		if (StringUtils.isEmpty(this.currentText)) {
			this.currentText = charText;
			return;
		}

		this.currentText += charText;
	}

	@Override
	public final void endElement(String ns, String localName, String qName) {
		// Names are matched case-insensitively. An element with empty text fails its own test and
		// leaves the field unchanged, so a blank element does not overwrite an earlier value.
		if (localName.equalsIgnoreCase("second-mobile-tel")
				&& StringUtils.isNotEmpty(this.currentText)) {
			if (this.currentUser != null) {
				this.currentUser.secondMobile = this.currentText;
			}
		} else if (localName.equalsIgnoreCase("mobile-tel")
				&& StringUtils.isNotEmpty(this.currentText)) {
			if (this.currentUser != null) {
				this.currentUser.mobile = this.currentText;
			}
		} else if (localName.equalsIgnoreCase("business-sms")
				&& StringUtils.isNotEmpty(this.currentText)) {
			if (this.currentUser != null) {
				this.currentUser.businessSms = this.currentText;
			}
		} else if (localName.equalsIgnoreCase("office-tel")
				&& StringUtils.isNotEmpty(this.currentText)) {
			if (this.currentUser != null) {
				this.currentUser.officeTel = this.currentText;
			}
		} else if (localName.equalsIgnoreCase("home-tel")
				&& StringUtils.isNotEmpty(this.currentText)) {
			if (this.currentUser != null) {
				this.currentUser.homeTel = this.currentText;
			}
		} else if (localName.equalsIgnoreCase("remark")
				&& StringUtils.isNotEmpty(this.currentText)) {
			if (this.currentUser != null) {
				this.currentUser.remark = this.currentText;
			}
		} else if (localName.equalsIgnoreCase("email")
				&& StringUtils.isNotEmpty(this.currentText)) {
			if (this.currentUser != null) {
				this.currentUser.email = this.currentText;
			}
		} else if (localName.equalsIgnoreCase("user")) {
			// A kept user needs a non-null account, since endsWith is called on it below. The
			// spelling fields are derived from the number the same way as in
			// UserListEtagXmlHandler.
			if (this.currentUser != null && !this.currentUser.isEmpty()) {
				this.currentUser.fullSpelling = PhoneNumberMatcher.reverseString(this.currentUser.ecpNumber);
				this.currentUser.simpleSpelling = PhoneNumberMatcher.truncateToTen(this.currentUser.fullSpelling);
				
				// For example, an account ending in the public suffix goes to publicUsers with
				// isPublic true, and any other account goes to users.
				if (this.currentUser.ecpAccount.endsWith("@public.chat.example")) {
					this.currentUser.isPublic = true;
					this.publicUsers.add(this.currentUser);
				} else {
					this.users.add(this.currentUser);
				}
			}
		}

		this.currentText = "";
	}

	@Override
	public final void startElement(String ns, String localName, String qName,
			Attributes atts) {
		// Cleared at every start tag, so text from before a child element does not reach its
		// value.
		this.currentText = "";
		if (localName.equalsIgnoreCase("user")) {
			this.currentUser = new RosterContactInfo();
			String account = atts.getValue("account");
			this.currentUser.ecpAccount = account;
			this.currentUser.name = atts.getValue("name");
			this.currentUser.nickName = atts.getValue("nick");
			this.currentUser.ecpNumber = atts.getValue("ecpnumber");
		} else if (localName.equalsIgnoreCase("photo")) {
			String description = atts.getValue("index");
			String extra = atts.getValue("picture");
			// A photo tag with neither index nor picture is ignored, and any earlier photo on the
			// user stays.
			if (this.currentUser != null
					&& (StringUtils.isNotEmpty(description) || StringUtils
							.isNotEmpty(extra))) {
				AttachmentInfo photo = new AttachmentInfo();
				photo.description = description;
				photo.extra = extra;
				this.currentUser.photo = photo;
			}
		}
	}
}
