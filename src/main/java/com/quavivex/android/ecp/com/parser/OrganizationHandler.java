/*
 * SAX handler that reads an organization listing into EbaOrganizationInfo objects in organizations
 * and EbaContactInfo objects in contacts. Both kinds are stamped with the owner's userId and a
 * rootId taken from parentId. startElement creates the object for an OrganizationInfo or
 * ContactInfo element and puts that name in currentTag, and characters keeps the latest text
 * chunk. endElement sends the element name through the branch for currentTag, so a name such as
 * OrgID or Email fills the organization in one section and the contact in the other. Names are
 * matched case-sensitively.
 */
package com.quavivex.android.ecp.com.parser;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.EbaOrganizationInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class OrganizationHandler extends DefaultHandler {

	private ECPUser owner;
	private String currentText;
	public ArrayList organizations = new ArrayList();
	public ArrayList contacts = new ArrayList();
	private EbaOrganizationInfo currentOrg;
	private EbaContactInfo currentContact;
	/**
	 * Stays set after its section closes, so field elements that follow an OrganizationInfo still
	 * go to the last organization until a ContactInfo opens.
	 */
	private String currentTag = "";
	/**
	 * Default root id, replaced when the first branch of startElement reads an attribute; every
	 * object created or closed after that takes the new value.
	 */
	private String parentId = "01";
	/**
	 * Public and only read in this class: it is copied into listOrgId of each contact whose start
	 * tag comes after the caller sets it.
	 */
	public String orgId="";

	public OrganizationHandler(ECPUser owner) {
		this.owner = owner;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		String s = new String(ch, start, length);
		if (!"\n".equals(s))
			currentText = s;
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (currentTag.equals("OrganizationInfo")) {
			if (localName.equals("OrgID")) {
				if (currentOrg != null)
					currentOrg.id = currentText;
			} else if (localName.equals("OrgType")) {
				if (currentOrg != null)
					currentOrg.type = currentText;
			} else if (localName.equals("OrgName")) {
				if (currentOrg != null)
					currentOrg.name = currentText;
			} else if (localName.equals("OrgCode")) {
				if (currentOrg != null)
					currentOrg.code = currentText;
			} else if (localName.equals("OfficePhone")) {
				if (currentOrg != null)
					currentOrg.officePhone = currentText;
			} else if (localName.equals("FaxPhone")) {
				if (currentOrg != null)
					currentOrg.fax = currentText;
			} else if (localName.equals("Email")) {
				if (currentOrg != null)
					currentOrg.email = currentText;
			} else if (localName.equals("ParentID")) {
				if (currentOrg != null)
					currentOrg.parentId = currentText;
			} else if (localName.equals("IsLeaf")) {
				if (currentOrg != null)
					currentOrg.childFlag = currentText;
			} else if (localName.equals("OrgVersion")) {
				if (currentOrg != null)
					currentOrg.syncVersion = currentText;
			} else if (localName.equals("OrgOrder")) {
				if (currentOrg != null)
					currentOrg.sortOrder = currentText;
			} else if (localName.equals("OrganizationInfo")) {
				// rootId is set again at close, so an organization ends up with the parentId in
				// effect when it ends, even if that changed after its start.
				currentOrg.rootId = parentId;
				organizations.add(currentOrg);
			}
		} else if (currentTag.equals("ContactInfo")) {
			if (localName.equals("ContactID")) {
				if (currentContact != null)
					currentContact.id = currentText;
			} else if (localName.equals("Name")) {
				if (currentContact != null)
					currentContact.name = currentText;
			} else if (localName.equals("EcpNumber")) {
				if (currentContact != null)
					currentContact.ecpNumber = currentText;
			} else if (localName.equals("EcpAccount")) {
				if (currentContact != null)
					currentContact.account = currentText;
			} else if (localName.equals("OfficePhone")) {
				if (currentContact != null)
					currentContact.officePhone = currentText;
			} else if (localName.equals("HomePhone")) {
				if (currentContact != null)
					currentContact.homePhone = currentText;
			} else if (localName.equals("Mobile")) {
				if (currentContact != null)
					currentContact.mobile = currentText;
			} else if (localName.equals("Mobile2")) {
				if (currentContact != null)
					currentContact.mobile2 = currentText;
			} else if (localName.equals("OfficeVPN")) {
				if (currentContact != null)
					currentContact.officeVpn = currentText;
			} else if (localName.equals("MobileVPN")) {
				if (currentContact != null)
					currentContact.mobileVpn = currentText;
			} else if (localName.equals("Email")) {
				if (currentContact != null)
					currentContact.email = currentText;
			} else if (localName.equals("SpellFull")) {
				if (currentContact != null)
					currentContact.spellFull = currentText;
			} else if (localName.equals("SpellSimple")) {
				if (currentContact != null)
					currentContact.spellSimple = currentText;
			} else if (localName.equals("OrgID")) {
				if (currentContact != null)
					currentContact.orgId = currentText;
			} else if (localName.equals("RelationOrder")) {
				if (currentContact != null)
					currentContact.relationOrder = currentText;
			} else if (localName.equals("ContactInfo")) {
				currentContact.rootId = parentId;
				contacts.add(currentContact);
			}
		}
		// Cleared after each end tag so the previous element's text is not reused by the next one.
		currentText = null;
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if(localName.equals("")){			
			parentId = attributes
					.getValue("", "");
		}else if (localName.equals("OrganizationList")) {
			// 列表根节点，无需处理
		} else if (localName.equals("OrganizationInfo")) {
			currentOrg = new EbaOrganizationInfo();
			currentOrg.ownerId = owner.userId;
			currentOrg.rootId = parentId;
			currentTag = "OrganizationInfo";
		} else if (localName.equals("ContactList")) {
			// 列表根节点，无需处理
		} else if (localName.equals("ContactInfo")) {
			currentContact = new EbaContactInfo();
			currentContact.ownerId = owner.userId;
			currentContact.rootId = parentId;
			currentContact.listOrgId = orgId;
			currentTag = "ContactInfo";
		}
	}

}
