/*
 * SAX handler that builds a single RosterContactInfo from a user element and its children.
 * Attributes of user fill the identity fields, and a photo element adds an AttachmentInfo. Each
 * known child element stores the text collected since the last start tag, with names matched
 * ignoring case. text is reset at every start and end, so only the text since the last tag reaches
 * a field.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class UserXmlHandler extends DefaultHandler {
	private String text;

	public RosterContactInfo user;

	public final void clear() {
		user = null;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		String content = new String(ch, start, length);
		// Only a chunk that is exactly one newline is dropped; other pieces are appended.
		if (!"\n".equals(content)) {
			if (StringUtils.isEmpty(text)) {
				text = content;
			} else {
				text += content;
			}
		}
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// Children must follow a user start, since user is null before it.
		if (localName.equalsIgnoreCase("office-tel")) {
			user.officeTel = text;
		} else if (localName.equalsIgnoreCase("mobile-tel")) {
			user.mobile = text;
		} else if (localName.equalsIgnoreCase("second-mobile-tel")) {
			user.secondMobile = text;
		} else if (localName.equalsIgnoreCase("business-sms")) {
			user.businessSms = text;
		} else if (localName.equalsIgnoreCase("")) {
			user.extraText = text;
		} else if (localName.equalsIgnoreCase("othertel")) {
			// ignored
		} else if (localName.equalsIgnoreCase("address")) {
			user.address = text;
		} else if (localName.equalsIgnoreCase("remark")) {
			user.remark = text;
		} else if (localName.equalsIgnoreCase("email")) {
			user.email = text;
		}

		// Cleared so text after this element does not reach the next field.
		text = "";
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attr) {
		text = "";
		// Elements with an empty local name are skipped.
		if (!StringUtils.isEmpty(localName)) {
			if (localName.equalsIgnoreCase("user")) {// 父对象
				user = new RosterContactInfo();
				user.ecpAccount = attr.getValue("account");
				user.extraAttribute = attr.getValue("");
				user.name = attr.getValue("name");
				user.nickName = attr.getValue("nick");

				user.ecpNumber = attr.getValue("ecpnumber");
				// Both spellings are derived only when the number is non-empty: fullSpelling from
				// the number, and simpleSpelling from fullSpelling.
				if (StringUtils.isNotEmpty(user.ecpNumber)) {
					user.fullSpelling = PhoneNumberMatcher.reverseString(user.ecpNumber);
					user.simpleSpelling = PhoneNumberMatcher.truncateToTen(user.fullSpelling);
				}

				// The account attribute must be present; a missing one gives null, and endsWith
				// throws NullPointerException.
				if (user.ecpAccount.endsWith("@public.example")) {
					user.isPublic = true;
				}

			} else if (localName.equalsIgnoreCase("photo")) {
				// index goes to description and picture goes to extra.
				AttachmentInfo picture = new AttachmentInfo();
				picture.description = attr.getValue("index");
				picture.extra = attr.getValue("picture");
				user.photo = picture;
			}
		}
	}

}
