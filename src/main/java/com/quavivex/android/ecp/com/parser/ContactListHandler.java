/*
 * SAX handler that builds one EbaContactInfo for each ContactInfo element and collects them in
 * contacts in document order. startElement starts a new contact and clears currentText, and
 * characters appends text. endElement copies the text into the contact field named by the closing
 * element, matched case-insensitively, and appends the contact when ContactInfo closes. Field
 * elements are expected inside a ContactInfo, because they are written to currentContact without a
 * null check.
 */
package com.quavivex.android.ecp.com.parser;

import com.quavivex.android.ecp.com.beans.EbaContactInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析EBA通讯录联系人列表
 */
public final class ContactListHandler extends DefaultHandler {
	
	public ArrayList contacts = new ArrayList();
	private EbaContactInfo currentContact;
	private String currentText;
	
	@Override
	public final void characters(char[] ch, int start, int length) {
		String s = new String(ch, start, length);
		if (!"\n".equals(s))
			currentText += s;
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// Each branch compares the whole name, so Mobile and Mobile2 fill different fields; names
		// not listed here, such as ContactList, only reset currentText.
		if (localName.equalsIgnoreCase("ContactID")){
			currentContact.id =currentText;
		}else if (localName.equalsIgnoreCase("Name")){
			currentContact.name = currentText;
		}else if(localName.equalsIgnoreCase("EcpNumber")){
			currentContact.ecpNumber =currentText;
		}else if(localName.equalsIgnoreCase("EcpAccount")){
			currentContact.account =currentText;
		}else if(localName.equalsIgnoreCase("OfficePhone")){
			currentContact.officePhone =currentText;
		}else if(localName.equalsIgnoreCase("HomePhone")){
			currentContact.homePhone =currentText;
		}else if(localName.equalsIgnoreCase("Mobile")){
			currentContact.mobile =currentText;
		}else if(localName.equalsIgnoreCase("Mobile2")){
			currentContact.mobile2 =currentText;
		}else if(localName.equalsIgnoreCase("OfficeVPN")){
			currentContact.officeVpn =currentText;
		}else if(localName.equalsIgnoreCase("MobileVPN")){
			currentContact.mobileVpn =currentText;
		}else if(localName.equalsIgnoreCase("Email")){
			currentContact.email =currentText;
		}else if(localName.equalsIgnoreCase("SpellFull")){
			currentContact.spellFull =currentText;
		}else if(localName.equalsIgnoreCase("SpellSimple")){
			currentContact.spellSimple =currentText;
		}else if(localName.equalsIgnoreCase("OrgID")){
			currentContact.orgId =currentText;
		}else if(localName.equalsIgnoreCase("RelationOrder")){
			currentContact.relationOrder =currentText;
		}else if (localName.equalsIgnoreCase("ContactInfo")) {
			contacts.add(currentContact);
		}
		// Cleared after every end tag so one field's text is not carried into the next;
		// startElement sets it back to empty before new text arrives.
		currentText = null;
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		currentText = "";
		 // A fresh object for each ContactInfo means contacts already in the list keep their own
		 // values.
		 if(localName.equalsIgnoreCase("ContactInfo")){
			 currentContact = new EbaContactInfo();
		}else if(localName.equalsIgnoreCase("ContactList")){
			// 列表根节点，无需处理
		}
		
	}

}
