/*
 * SAX handler that turns personal address book XML into two lists of beans, groups and contacts,
 * each stamped with the given user's id. startElement opens a fresh bean when a GroupInfo or
 * ContactInfo element begins and records which section is active. characters collects the element
 * text. endElement copies that text into the matching field of the active bean, and appends the
 * bean to its list when the bean's own closing tag arrives. The same tag name, such as Name or
 * GroupID, lands on a group or a contact depending on which section was opened last.
 */
package com.quavivex.android.ecp.com.parser;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;
import unnamed.StringUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class PabXmlHandler extends DefaultHandler {
	/**
	 * Bean being filled for the current GroupInfo element; it is replaced each time a new
	 * GroupInfo starts.
	 */
	private PabGroupInfo currentGroup ;
	private PabContactInfo currentContact ;
	private ECPUser user ;
	/**
	 * Raw public list that the caller reads after parsing; one PabGroupInfo is added per closed
	 * GroupInfo element.
	 */
	public ArrayList groups ;
	public ArrayList contacts ;
	/**
	 * Starts empty, so endElement stores nothing until the first GroupInfo or ContactInfo opens;
	 * it is never reset on a closing tag and keeps naming the last section opened.
	 */
	private  String currentElement = "";
	
	/**
	 * Holds the characters chunks of the current element joined together; startElement and
	 * endElement set it back to null at every tag.
	 */
	private String text ;
	
	public PabXmlHandler(ECPUser user){
		this.user = user ;
		groups = new ArrayList();
		contacts = new ArrayList();
	}

	public final void characters(char[] ch, int start, int length)
			throws SAXException {
		String chars = new String(ch, start, length);
		// A chunk that is exactly one newline is ignored; any other chunk is appended to the
		// text collected so far.
		if (!"\n".equals(chars)) {
			this.text = (this.text == null) ? chars : this.text + chars;
		}
	}

	public final void endElement(String uri, String localName, String qName)
			throws SAXException {

		
		if (currentElement.equals("GroupInfo")) {
			if (localName.equals("GroupID")) {
				if (currentGroup != null) {
					currentGroup.groupId = text;
				}
			} else if (localName.equals("Name")) {
				if (currentGroup != null) {
					currentGroup.groupName = text;
				}
			} else if (localName.equals("ParentID")) {
				if (currentGroup != null) {
					currentGroup.parentId = text;
				}
			} else if (localName.equals("GroupOrder")) {
				if (currentGroup != null) {
					currentGroup.groupOrder = text;
				}
			} else if (localName.equals("GroupInfo")) {
				// The group was created in startElement, so the added element is the same object
				// whose fields were filled by the preceding child tags.
				groups.add(currentGroup);
			}
		} else if (currentElement.equals("ContactInfo")) {
			if (localName.equals("ContactID")) {
				if (currentContact != null) {
					currentContact.contactId = text;
				}
			} else if (localName.equals("Name")) {
				if (currentContact != null) {
					currentContact.name = text;
				}
			} else if (localName.equals("GroupID")) {
				if (currentContact != null) {
					// An empty or missing GroupID becomes "-1", so all ungrouped contacts share
					// one group id.
					if(StringUtils.isEmpty(text)){
						currentContact.groupId = "-1";
					}else{
						currentContact.groupId = text ;
					}
				}
			} else if (localName.equals("GroupName")) {
				if (currentContact != null) {
					if(StringUtils.isEmpty(text)){
						// An empty GroupName gets a fixed default label, which pairs with the "-1"
						// group id set above.
						currentContact.groupName = "未分组联系人" ;
					}else{
						currentContact.groupName = text ;
					}
					
				}
			} else if (localName.equals("Sex")) {
				if (currentContact != null) {
					currentContact.sex = text;
				}
			} else if (localName.equals("Birthday")) {
				if (currentContact != null) {
					currentContact.birthday = text;
				}
			} else if (localName.equals("Company")) {
				if (currentContact != null) {
					currentContact.company = text;
				}
			} else if (localName.equals("Department")) {
				if (currentContact != null) {
					currentContact.department = text;
				}
			} else if (localName.equals("Position")) {
				if (currentContact != null) {
					currentContact.position = text;
				}
			} else if (localName.equals("OfficeAddr")) {
				if (currentContact != null) {
					currentContact.officeAddr = text;
				}
			} else if (localName.equals("HomeAddr")) {
				if (currentContact != null) {
					currentContact.homeAddr = text;
				}
			}else if (localName.equals("EcpNumber")) {
				if (currentContact != null) {
					currentContact.ecpNumber = text;
				}
			}else if (localName.equals("EcpAccount")) {
				if (currentContact != null) {
					currentContact.ecpAccount = text;
				}
			} else if (localName.equals("OfficePhone")) {
				if (currentContact != null) {
					currentContact.officePhone = text;
				}
			} else if (localName.equals("HomePhone")) {
				if (currentContact != null) {
					currentContact.homePhone = text;
				}
			} else if (localName.equals("Mobile")) {
				if (currentContact != null) {
					currentContact.mobile = text;
				}
			} else if (localName.equals("Mobile2")) {
				if (currentContact != null) {
					currentContact.mobile2 = text;
				}
			} else if (localName.equals("OfficeVPN")) {
				if (currentContact != null) {
					currentContact.officeVpn = text;
				}
			} else if (localName.equals("MobileVPN")) {
				if (currentContact != null) {
					currentContact.mobileVpn = text;
				}
			} else if (localName.equals("Email")) {
				if (currentContact != null) {
					currentContact.email = text;
				}
			} else if (localName.equals("SpellFull")) {
				if (currentContact != null) {
					currentContact.spellFull = text;
				}
			} else if (localName.equals("SpellSimple")) {
				if (currentContact != null) {
					currentContact.spellSimple = text;
				}
			} else if (localName.equals("Note")) {
				if (currentContact != null) {
					currentContact.note = text;
				}
			} else if (localName.equals("ContactInfo")) {
				// Adds the contact once per closed ContactInfo; no check is made for duplicate
				// contact ids.
				contacts.add(currentContact);
			}
		}
		// Clearing after every end tag means an empty element stores null, not a stale value:
		// after Name with text Li, an empty Sex element gives sex = null rather than "Li".
		text = null;
	}

	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		text = null;

		// GroupList and ContactList wrappers are recognised but change no state.
		if (localName.equals("GroupList")) {
			
		} else if (localName.equals("GroupInfo")) {
			currentGroup = new PabGroupInfo();
			// Dereferences user, so the constructor must have been given a non-null user before
			// parsing starts.
			currentGroup.uid = this.user.userId ;
			currentElement = "GroupInfo";
		} else if (localName.equals("ContactList")) {
			
		} else if (localName.equals("ContactInfo")) {
			currentContact = new PabContactInfo() ;	
			currentContact.uid = this.user.userId ;
			currentElement = "ContactInfo";
		} 
	}

}
