/*
 * Turns each ContactInfo element into a ContactEntry and collects the entries in contacts2.
 * startElement clears the text buffer and opens a fresh entry on ContactInfo. characters joins
 * text chunks into the inherited currentText, and endElement copies that text into the field named
 * by the closing tag. Unlike its parent, it keeps no ContactList scope, matches tag names
 * case-sensitively, and resets text to an empty string rather than null.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class ContactInfoXmlHandler extends ContactListXmlHandler {
    /**
     * Entries in document order, appended only when a ContactInfo end tag arrives.
     */
    public ArrayList contacts2 = new ArrayList();

    private ContactEntry contact3;
    private String sourceName;
    
    public ContactInfoXmlHandler(String sourceName) {
        this.sourceName = sourceName;
    }
    
    @Override
    public final void characters(char[] aCharArray, int startingIndex, int length) {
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
        // Field tags must appear inside a ContactInfo element, because contact3 is created only at
        // that start tag. A tag named contactid in lowercase matches nothing here.
        if (localName.equals("ContactID")) {
            this.contact3.contactId = this.currentText;
        } else if (localName.equals("Name")) {
            this.contact3.name = this.currentText;
        } else if (localName.equals("Sex")) {
            this.contact3.sex = this.currentText;
        } else if (localName.equals("OfficeAddr")) {
            this.contact3.officeAddress = this.currentText;
        } else if (localName.equals("EcpNumber")) {
            this.contact3.ecpNumber = this.currentText;
        } else if (localName.equals("EcpAccount")) {
            this.contact3.ecpAccount = this.currentText;
        } else if (localName.equals("OfficePhone")) {
            this.contact3.officePhone = this.currentText;
        } else if (localName.equals("Mobile")) {
            this.contact3.mobile = this.currentText;
        } else if (localName.equals("Mobile2")) {
            this.contact3.mobile2 = this.currentText;
        } else if (localName.equals("OfficeVPN")) {
            this.contact3.officeVpn = this.currentText;
        } else if (localName.equals("MobileVPN")) {
            this.contact3.mobileVpn = this.currentText;
        } else if (localName.equals("Note")) {
            this.contact3.note = this.currentText;
        } else if (localName.equals("Email")) {
            this.contact3.email = this.currentText;
        } else if (localName.equals("OrgID")) {
            this.contact3.groupId = this.currentText;
        } else if (localName.equals("OrgName")) {
            this.contact3.groupName = this.currentText;
        } else if (localName.equals("Position")) {
            this.contact3.position = this.currentText;
        }  else if (localName.equals("RelationOrder")) {
        	try {
        		// "2.5" becomes 2.5. Text that does not parse, such as "first" or an empty value,
        		// leaves relationOrder at whatever it held before.
        		this.contact3.relationOrder = Double.valueOf(this.currentText);
        	} catch (Exception e) {
        		// DO NOTHING
        	}
        } else if (localName.equals("Company")) {
            this.contact3.company = this.currentText;
        } else if (localName.equals("ContactInfo")) {
            this.contacts2.add(this.contact3);
        }

        // Cleared after every end tag so the next element's value starts empty. Text written
        // before a start tag is cleared again at that start tag.
        this.currentText = "";
    }

    @Override
    public final void startElement(String ns, String localName, String qName, Attributes atts) {
        this.currentText = "";
        // Only ContactInfo starts a new entry. Every other start tag keeps filling the current
        // one.
        if (localName.equals("ContactInfo")) {
            this.contact3 = new ContactEntry();
        }
    }
}
