/*
 * Reads a ContactList document into a list of ContactInfo beans. startElement opens the list scope
 * on ContactList and a new bean on each ContactInfo. characters gathers text only while that scope
 * is open. endElement copies the gathered text into the bean field named by the closing tag,
 * compared case-insensitively, and appends the bean when its ContactInfo closes. contacts is
 * replaced at each ContactList start, so a second list in one document discards the first.
 * ContactInfoXmlHandler extends this class and reuses currentText.
 */
package unnamed;

import java.util.ArrayList;

import logic.extenal.android.bean.ContactInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ContactListXmlHandler extends DefaultHandler {
	/**
	 * Stays null until a ContactList start tag is seen, so a document with no ContactList leaves
	 * it null.
	 */
	public ArrayList contacts;
	/**
	 * The bean being filled. It is replaced at each ContactInfo start and still holds the last one
	 * after parsing.
	 */
	public ContactInfo contact;
	/**
	 * True from the ContactList start tag until its end tag. It gates both text collection and
	 * field assignment.
	 */
	protected boolean inContactList;
	/**
	 * Text of the element being read. It is reset to null at every start and end tag, and
	 * subclasses share it.
	 */
	protected String currentText;

	public ContactListXmlHandler() {
		this.inContactList = false;
	}

	/**
	 * Text outside a ContactList is ignored. Chunks are joined because one text node may arrive in
	 * pieces. A lone "\n" chunk is skipped; whitespace before a start tag is cleared at that tag.
	 */
	@Override
	public void characters(char[] aCharArray, int startingIndex, int length) throws SAXException {
		if (this.inContactList) {
			// The DefaultHandler version does nothing with the text; the joining happens below.
			super.characters(aCharArray, startingIndex, length);
			String text = new String(aCharArray, startingIndex, length);

			if (!"\n".equals(text)) {
				if (StringUtils.isEmpty(currentText)) {
					currentText = text;
				} else {
					currentText += text;
				}
			}
		}
	}

    @Override
    public void endElement(String ns, String localName, String qName) throws SAXException {
        // End tags outside the list scope are ignored entirely, including everything after
        // ContactList closes.
        if (this.inContactList) {
            super.endElement(ns, localName, qName);
            
            // After the flag is cleared, this same call still runs the field checks below. No
            // field is named ContactList, so nothing else happens.
            if (localName.equals("ContactList")) {
                this.inContactList = false;
            }
            
            // Names are compared case-insensitively, so contactid and CONTACTID both fill
            // contactId. Each field tag must sit inside a ContactInfo element, because contact is
            // created only at that start tag.
            if (localName.equalsIgnoreCase("ContactInfo")) {
                this.contacts.add(this.contact);
            } else if (localName.equalsIgnoreCase("ContactID")) {
                this.contact.contactId = this.currentText;
            } else if (localName.equalsIgnoreCase("EmployeeNumber")) {
                this.contact.employeeNumber = this.currentText;
            } else if (localName.equalsIgnoreCase("Name")) {
                this.contact.name = this.currentText;
            } else if (localName.equalsIgnoreCase("Sex")) {
                this.contact.sex = this.currentText;
            } else if (localName.equalsIgnoreCase("OfficeAddr")) {
                this.contact.officeAddress = this.currentText;
            } else if (localName.equalsIgnoreCase("EcpNumber")) {
                this.contact.ecpNumber = this.currentText;
            } else if (localName.equalsIgnoreCase("EcpAccount")) {
                this.contact.ecpAccount = this.currentText;
            } else if (localName.equalsIgnoreCase("OfficePhone")) {
                this.contact.officePhone = this.currentText;
            } else if (localName.equalsIgnoreCase("HomePhone")) {
                this.contact.homePhone = this.currentText;
            } else if (localName.equalsIgnoreCase("Mobile")) {
                this.contact.mobile = this.currentText;
            } else if (localName.equalsIgnoreCase("Mobile2")) {
                this.contact.mobile2 = this.currentText;
            } else if (localName.equalsIgnoreCase("OfficeVPN")) {
                this.contact.officeVpn = this.currentText;
            } else if (localName.equalsIgnoreCase("MobileVPN")) {
                this.contact.mobileVpn = this.currentText;
            } else if (localName.equalsIgnoreCase("CORNET1")) {
                this.contact.cornet1 = this.currentText;
            } else if (localName.equalsIgnoreCase("CORNET2")) {
                this.contact.cornet2 = this.currentText;
            } else if (localName.equalsIgnoreCase("CORNET3")) {
                this.contact.cornet3 = this.currentText;
            } else if (localName.equalsIgnoreCase("CORNET4")) {
                this.contact.cornet4 = this.currentText;
            } else if (localName.equalsIgnoreCase("Email")) {
                this.contact.email = this.currentText;
            } else if (localName.equalsIgnoreCase("Fax_Number")) {
                this.contact.faxNumber = this.currentText;
            } else if (localName.equalsIgnoreCase("CustomField1")) {
                this.contact.customField1 = this.currentText;
            } else if (localName.equalsIgnoreCase("CustomField2")) {
                this.contact.customField2 = this.currentText;
            } else if (localName.equalsIgnoreCase("CustomField3")) {
                this.contact.customField3 = this.currentText;
            } else if (localName.equalsIgnoreCase("CustomField4")) {
                this.contact.customField4 = this.currentText;
            } else if (localName.equalsIgnoreCase("CustomField5")) {
                this.contact.customField5 = this.currentText;
            } else if (localName.equalsIgnoreCase("CustomField6")) {
                this.contact.customField6 = this.currentText;
            } else if (localName.equalsIgnoreCase("SpellFull")) {
                this.contact.spellFull = this.currentText;
            } else if (localName.equalsIgnoreCase("SpellSimple")) {
                this.contact.spellSimple = this.currentText;
            } else if (localName.equalsIgnoreCase("Note")) {
                this.contact.note = this.currentText;
            } else if (localName.equalsIgnoreCase("OrgID")) {
                this.contact.orgId = this.currentText;
            } else if (localName.equalsIgnoreCase("OrgName")) {
                this.contact.orgName = this.currentText;
            } else if (localName.equalsIgnoreCase("OrgType")) {
                this.contact.orgType = this.currentText;
            } else if (localName.equalsIgnoreCase("Position")) {
                this.contact.position = this.currentText;
            } else if (localName.equalsIgnoreCase("RelationOrder")) {
                // Kept as text here, whereas ContactInfoXmlHandler parses RelationOrder into a
                // number.
                this.contact.relationOrder = this.currentText;
            } else if (localName.equalsIgnoreCase("Company")) {
                this.contact.company = this.currentText;
            }

            // Reset to null after every end tag, as at every start tag. A field whose element had
            // no text receives null.
            this.currentText = null;
        }
    }

    @Override
    public void startElement(String ns, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(ns, localName, qName, atts);
        // Text is cleared before the tag is examined, so text from before this tag never reaches
        // the next field.
        this.currentText = null;
        
        // This check runs on every start tag, even outside the list scope. A ContactInfo outside a
        // list creates a bean that is never added, because end tags there are ignored.
        if (localName.equalsIgnoreCase("ContactList")) {
            this.inContactList = true;
            this.contacts = new ArrayList();
        } else if (localName.equalsIgnoreCase("ContactInfo")) {
            this.contact = new ContactInfo();
        }
    }
}
