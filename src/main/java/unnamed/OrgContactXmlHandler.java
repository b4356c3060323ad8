/*
 * Parses an organization address book with two sections: an OrganizationList of OrganizationInfo
 * records and a ContactList of ContactInfo records. Each list's start tag sets currentSection.
 * endElement uses it to decide whether a child such as OrgID, which appears in both sections,
 * fills the current organization or the current contact. Records are created at their start tags,
 * filled from each child's text at its end tag, and added to organizations or contacts at the
 * record's end tag. text is reset at every start and end tag.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** 组织通信录 SAX解析器. */
public final class OrgContactXmlHandler extends DefaultHandler {
	/** 组织列表标签. */
	private static final String ORGANIZATION_LIST_TAG = "OrganizationList";

	/** 联系人列表标签. */
	private static final String CONTACT_LIST_TAG = "ContactList";

	/** 解析xml时的临时字符串. */
	private String text;

	/** 当前组织 */
	private ContactGroup currentOrganization;

	/** 当前联系人. */
	private ContactEntry currentContact;

	/** 当前标签. */
	private String currentSection;

	/** 所有组织. */
	public ArrayList organizations = new ArrayList();

	/** 联系人. */
	public ArrayList contacts = new ArrayList();

	/** Constructor. */
	public OrgContactXmlHandler() {
		super();
	}

	/** 清除缓存. */
	public final void clear() {
		if (organizations != null) {
			organizations.clear();
			organizations = null;
		}
		if (contacts != null) {
			contacts.clear();
			contacts = null;
		}
		// Also drops the in-progress records, so nothing half-built survives.
		currentOrganization = null;
		currentContact = null;
	}

	@Override
	public final void characters(final char[] ch, final int start,
			final int length) {
		String hashChar = new String(ch, start, length);
		if (!"\n".equals(hashChar)) {
			if (StringUtils.isEmpty(text)) {
				text = hashChar;
			} else {
				text = text + hashChar;
			}
		}
	}

	@Override
	public final void endElement(final String uri, final String localName,
			final String qName) {
		// currentSection is not cleared when a list ends; it changes only when the other list
		// starts.
		if (ORGANIZATION_LIST_TAG.equals(currentSection)) { // 处理组织列表部分.
			if (localName.equals("OrgID")) {
				currentOrganization.account = text;
			} else if (localName.equals("OrgType")) {
				currentOrganization.ownerId = text;
			} else if (localName.equals("OrgName")) {
				currentOrganization.nickName = text;
			} else if (localName.equals("ParentID")) {
				currentOrganization.ecpAccount = text;
			} else if (localName.equals("OrgOrder")) {
				// Dots are removed only for the numeric check; the original text is then parsed.
				// For example, "12.5" is checked as "125" and becomes 12.5. Empty or non-numeric
				// text leaves sortOrder unchanged.
				if (StringUtils.isNotEmpty(text)
						&& StringUtils
								.isNumeric(text.replace(".", ""))) {
					currentOrganization.sortOrder = Double.parseDouble(text);
				}
			} else if (localName.equals("OrganizationInfo")) {
				organizations.add(currentOrganization);
			}
		} else if (CONTACT_LIST_TAG.equals(currentSection)) { // 处理联系人列表部分.
			if (localName.equals("ContactID")) {
				currentContact.contactId = text;
			} else if (localName.equals("Name")) {
				currentContact.name = text;
			} else if (localName.equals("OrgID")) {
				currentContact.groupId = text;
			} else if (localName.equals("EcpNumber")) {
				currentContact.ecpNumber = text;
			} else if (localName.equals("EcpAccount")) {
				currentContact.ecpAccount = text;
			} else if (localName.equals("OfficePhone")) {
				currentContact.officePhone = text;
			} else if (localName.equals("HomePhone")) {
				currentContact.homePhone = text;
			} else if (localName.equals("Mobile")) {
				currentContact.mobile = text;
			} else if (localName.equals("Mobile2")) {
				currentContact.mobile2 = text;
			} else if (localName.equals("OfficeVPN")) {
				currentContact.officeVpn = text;
			} else if (localName.equals("MobileVPN")) {
				currentContact.mobileVpn = text;
			} else if (localName.equals("SpellFull")) {
				// 拼音字段不解析
			} else if (localName.equals("SpellSimple")) {
				// 拼音字段不解析
			} else if (localName.equals("Email")) {
				currentContact.email = text;
			} else if (localName.equals("OfficeAddr")) {
				currentContact.officeAddress = text;
			} else if (localName.equals("RelationOrder")) {
				// Same rule as OrgOrder: text that fails the check keeps the previous
				// relationOrder.
				if (StringUtils.isNotEmpty(text)
						&& StringUtils
								.isNumeric(text.replace(".", ""))) {
					currentContact.relationOrder = Double.parseDouble(text);
				}
			} else if (localName.equals("ContactInfo")
					&& currentContact != null) {
				contacts.add(currentContact);
			}
		}
		text = "";
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) {
		// Clearing at each start tag drops whitespace between tags, so a leaf's text is only its
		// own content.
		text = "";
		if (localName.equals(ORGANIZATION_LIST_TAG)) {
			currentSection = ORGANIZATION_LIST_TAG;
		} else if (localName.equals("OrganizationInfo")) {
			currentOrganization = new ContactGroup();
			// The OperationType attribute is stored as raw text in iconUrl here, and in remark for
			// contacts.
			currentOrganization.iconUrl = attributes.getValue("OperationType");
		} else if (localName.equals(CONTACT_LIST_TAG)) {
			currentSection = CONTACT_LIST_TAG;
		} else if (localName.equals("ContactInfo")) {
			currentContact = new ContactEntry();
			currentContact.remark = attributes.getValue("OperationType");
		}
	}
}
