/*
 * Builds a batch lookup for several contacts and collects them from the reply. buildRequest clears
 * the inherited buffer, sets the codes, and writes one escaped ContactID element per list entry
 * inside a ContactInfo element. On an "ok" result, parseResponse runs a ContactInfoXmlHandler
 * built with orgId over the reply and keeps its contacts2 list. On any other result it stores the
 * reply's code as errorCode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 批量获取联系人信息
 */
public final class ContactsGetRequest extends EcpCommand
{
    private String orgId;
    /**
     * Raw list. Each element is cast to String when the request is built, so an element of any
     * other type fails with a ClassCastException.
     */
    private ArrayList contactIds;
    /**
     * Taken from the handler's contacts2, and only on an ok result.
     */
    public ArrayList contacts;
    public static final int commandId = 116;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public ContactsGetRequest(){}
    
    public ContactsGetRequest(String orgId, ArrayList contactIds)
    {
        this.contactIds = contactIds;
    }
    
    private void parseContacts(String xmlContent)
    {
        ContactInfoXmlHandler handler = new ContactInfoXmlHandler(orgId);
        XmlUtil.parse(handler, xmlContent);
        contacts = handler.contacts2;
    }
    
    /**
     * Example: a<b becomes a&lt;b. A null input gives a null output, and the caller then appends
     * the text null.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Appends to buffer without resetting it. Call it only on a cleared buffer.
     */
    private String buildXml()
    {
        buffer.append("<ContactInfo>");
        for (Iterator iter = contactIds.iterator(); iter.hasNext();)
        {
            String contactId = (String) iter.next();
            buffer.append("<ContactID>").append(escapeXml(contactId)).append("</ContactID>");
        }
        buffer.append("</ContactInfo>");
        return wrapXml(buffer.toString());
    }



    @Override
    public void parseResponse(String xmlContent)
    {
        String result = XmlUtil.getValue(xmlContent, "result");
        if (result.equals("ok"))
        {
            success = true;
            ContactInfoXmlHandler handler = new ContactInfoXmlHandler(orgId);
            XmlUtil.parse(handler, xmlContent);
            contacts = handler.contacts2;
        }
        else
        {
            String code = XmlUtil.getValue(xmlContent, "code");
            errorCode = code;
        }
    }

    @Override
    public String buildRequest()
    {
        buffer.setLength(0);
        eventCode = EcpCommand2.ECP_CMD_EBA_CONTACTS_GET.getCode();
        commandCode = EcpCommandCode.ECP_CMD_EBA_CONTACTS_GET.getCode();
        buffer.append("<ContactInfo>");
        // Ids "7" and "9" give
        // <ContactInfo><ContactID>7</ContactID><ContactID>9</ContactID></ContactInfo>. An empty
        // list gives only the outer element, and a null list throws when iterator() is called.
        for (Iterator iter = contactIds.iterator(); iter.hasNext();)
        {
            String contactId = (String) iter.next();
            buffer.append("<ContactID>").append(escapeXml(contactId)).append("</ContactID>");
        }
        buffer.append("</ContactInfo>");
        
        wrapXml(buffer.toString());
        return buffer.toString();
    }

}
