/*
 * Parses a user's vCard into a single RosterContactInfo. The user start tag creates it from
 * attributes, and photo start tags attach an AttachmentInfo. The end tags of the phone, address,
 * remark and email children copy their text into it. text is reset at every start and end tag, so
 * each field holds only its own element's characters. A later user element replaces currentVCard.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** VCard 解析. */
public final class VCardXmlHandler extends DefaultHandler {
	/** 当前的vcard.  */
	public  RosterContactInfo currentVCard;
	
	/** 当前的临时字符串. */
	private String text;
	
	public VCardXmlHandler() {
		super();
	}

	/** 清除. */
	public final void clear() {
		currentVCard = null;
	}
	
	@Override
	public final void characters(final char[] ch, final int start, final int length) {
		String hashChar = new String(ch, start, length);
		if (!"\n".equals(hashChar)) {
			if (StringUtils.isEmpty(text)) {
				text = hashChar;
			} else {
				text += hashChar;
			}
		}
	}
	
	@Override
	public final void endElement(final String uri, final String localName,
			final String qName) {
		// Child elements must follow a user start tag; before that, currentVCard is null.
		if (localName.equalsIgnoreCase("office-tel")) {
			currentVCard.officeTel = text;
		} else if (localName.equalsIgnoreCase("mobile-tel")) {
			currentVCard.mobile = text;
		} else if (localName.equalsIgnoreCase("second-mobile-tel")) {
			currentVCard.secondMobile = text;
		} else if (localName.equalsIgnoreCase("business-sms")) {
			currentVCard.businessSms = text;
		} else if (localName.equalsIgnoreCase("home-tel")) {
			currentVCard.homeTel = text;
		} else if (localName.equalsIgnoreCase("othertel")) {
			// othertel 节点不解析
		} else if (localName.equalsIgnoreCase("address")) {
			currentVCard.address = text;
		} else if (localName.equalsIgnoreCase("remark")) {
			currentVCard.remark = text;
		} else if (localName.equalsIgnoreCase("email")) {
			currentVCard.email = text;
		}
		text = "";
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) {
		text = "";
		// SAX gives an empty localName when namespace processing is off, and in that case nothing
		// is recorded.
		if (!StringUtils.isEmpty(localName)) {
			if (localName.equalsIgnoreCase("user")) {
				currentVCard = new RosterContactInfo();//initialize
				currentVCard.ecpAccount = attributes.getValue("account");
				currentVCard.sex = attributes.getValue("sex");
				currentVCard.name = attributes.getValue("name");
				currentVCard.nickName = attributes.getValue("nick");
				currentVCard.ecpNumber = attributes.getValue("ecpnumber");
				if (StringUtils.isNotEmpty(currentVCard.ecpNumber)) {
					// fullSpelling is the ecp number reversed, and simpleSpelling is that reversed
					// value passed through truncateToTen.
					currentVCard.fullSpelling = PhoneNumberMatcher.reverseString(currentVCard.ecpNumber);
					currentVCard.simpleSpelling = PhoneNumberMatcher.truncateToTen(currentVCard.fullSpelling);
				}
				// isPublic is set only when the account ends with the public-chat domain suffix;
				// otherwise it keeps its initial value.
				if (currentVCard.ecpAccount.endsWith("@public.chat.example")) {
					currentVCard.isPublic = true; 
				}
			} else if (localName.equalsIgnoreCase("photo")) {
				AttachmentInfo photo = new AttachmentInfo();
				photo.description = attributes.getValue("index");
				photo.extra = attributes.getValue("picture");
				currentVCard.photo = photo;
			}
		}
	}

}
