/*
 * Adds contacts to a personal address book. buildRequest serializes each ContactEntry with
 * PabContactCodec under action 101, wraps the result as field 101 and then in wrapXml.
 * parseResponse reads the action code and, for action 101 or 102, builds a ContactEntry holding
 * the returned contact id and spellings. The string fields start as tag names and are overwritten
 * with the values read under those tags, so each parse changes what the next one looks up.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PabAddRequest extends EcpCommand {

    public static final int TYPE = 18;

    /**
     * Example: actionCode starts as "ActionCode", the tag parseResponse reads; after a reply
     * carrying 101 it holds "101".
     */
    protected String actionCode;
    protected String contactId;
    protected String spellFull;
    protected String spellSimple;
    private String cmdId;
    public List contacts;
    public ContactEntry contact;

    /**
     * This constructor leaves contacts and cmdId null, so contacts must be assigned before
     * buildRequest; otherwise its size check throws NullPointerException.
     */
    public PabAddRequest() {
        this.actionCode = "ActionCode";
        this.contactId = "contactID";
        this.spellFull = "spellFull";
        this.spellSimple = "spellSimple";
    }

    private PabAddRequest(String cmdId, ContactEntry contact) {
        actionCode = "ActionCode";
        contactId = "contactID";
        spellFull = "spellFull";
        spellSimple = "spellSimple";
        this.cmdId = cmdId;
        contacts = new ArrayList();

        if (contacts != null) {
            contacts.add(contact);
        }
    }

    private PabAddRequest(ArrayList contacts) {
        actionCode = "ActionCode";
        contactId = "contactID";
        spellFull = "spellFull";
        spellSimple = "spellSimple";
        this.contacts = contacts;
    }

    /**
     * Builds the same field text as the middle of buildRequest but returns it without the outer
     * wrapXml.
     */
    private String buildContactsXml() {

        String fieldValue = "";

        if (contacts.size() > 0) {

            buffer.setLength(0);
            for (ContactEntry contact : (List<ContactEntry>) contacts) {
                buffer.append(PabContactCodec.toXml(contact, "101"));
            }

            fieldValue = wrapField("101", buffer.toString());

        } else {
            fieldValue = wrapXml(null);
        }

        return fieldValue;
    }

    @Override
    public int getRetryCount() {
        return TYPE;
    }

    @Override
    public void parseResponse(String xml) {
        String s = XmlUtil.getValue(xml, "result");
        actionCode = XmlUtil.getValueOrEmpty(xml, actionCode);

        if (!s.equals("ok")) {
            errorCode = XmlUtil.getValueOrEmpty(xml, "code");
        } else {
            if (!StringUtils.isEmpty(xml)) {
                success = true;
                parseContact(xml);
                valid = false;
            }
        }
    }

    @Override
    public String buildRequest() {
        buffer.setLength(0);
        // The command code is the caller-supplied cmdId, which is null when the public constructor
        // was used.
        commandCode = cmdId;
        eventCode = EcpCommand2.ECP_CMD_PABADD.getCode();

        String fieldValue = "";

        if (contacts.size() > 0) {

            buffer.setLength(0);
            for (ContactEntry contact : (List<ContactEntry>) contacts) {
                buffer.append(PabContactCodec.toXml(contact, "101"));
            }

            fieldValue = wrapField("101", buffer.toString());

        } else {
            // With no contacts, the field text is itself the result of wrapXml(null), which the
            // return below wraps again.
            fieldValue = wrapXml(null);
        }

        return wrapXml(fieldValue);
    }

    protected final void parseContact(String xml) {

        if (actionCode.equals("101") || actionCode.equals("102")) {
            contactId = XmlUtil.getValueOrEmpty(xml, contactId);
            spellFull = XmlUtil.getValueOrEmpty(xml, spellFull);
            spellSimple = XmlUtil.getValueOrEmpty(xml, spellSimple);
            contact = new ContactEntry();
            contact.contactId = contactId;
            contact.spellFull = spellFull;
            contact.spellSimple = spellSimple;
        }
    }
}
