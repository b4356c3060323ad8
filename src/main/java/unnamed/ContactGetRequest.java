/*
 * Builds a request for one contact and reads that contact back from the reply. buildRequest clears
 * the inherited buffer, sets the event and command codes, and writes escaped OrgID and ContactID
 * elements. parseResponse checks the reply's result value. On "ok" it runs a ContactListXmlHandler
 * over the whole reply and keeps the handler's contact; on any other result it stores the reply's
 * code as errorCode.
 */
package unnamed;

import logic.extenal.android.bean.ContactInfo;

/**
 * 获取某一个联系人信息
 */
public final class ContactGetRequest extends EcpCommand
{
    private String orgId;
    private String contactId;
    /**
     * Set by parseResponse, and only when the result is ok.
     */
    public ContactInfo contactInfo;
    public static final int commandId = 110;
    
    
    /**
     * Reports commandId, 110, as the retry count.
     */
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public ContactGetRequest(){}
    
    public ContactGetRequest(String orgId, String contactId)
    {
        this.orgId = orgId;
        this.contactId = contactId;
    }
    
    private void parseContact(String xmlContent)
    {
        ContactListXmlHandler handler = new ContactListXmlHandler();
        XmlUtil.parse(handler, xmlContent);
        contactInfo = handler.contact;
    }
    
    /**
     * Escapes the five XML special characters one character at a time, so O'Neil & Co becomes
     * O&apos;Neil &amp; Co. A null input returns null, which StringBuilder.append then writes as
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
        buffer.append("<OrgID>").append(escapeXml(orgId)).append("</OrgID>");
        buffer.append("<ContactID>").append(escapeXml(contactId)).append("</ContactID>");
        return wrapXml(buffer.toString());
    }
    

    @Override
    public void parseResponse(String xmlContent)
    {
        String result = XmlUtil.getValue(xmlContent, "result");
        // Any result other than exactly "ok", compared case-sensitively, counts as failure, and
        // only the code element is kept.
        if (result.equals("ok"))
        {
            success = true;
            ContactListXmlHandler handler = new ContactListXmlHandler();
            XmlUtil.parse(handler, xmlContent);
            contactInfo = handler.contact;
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
        // Clearing first keeps a reused command from sending the elements of its previous request
        // again.
        buffer.setLength(0);
        eventCode = EcpCommand2.ECP_CMD_EBA_CONTACT_GET.getCode();
        commandCode = EcpCommandCode.ECP_CMD_EBA_CONTACT_GET.getCode();
        buffer.append("<OrgID>").append(escapeXml(orgId)).append("</OrgID>");
        buffer.append("<ContactID>").append(escapeXml(contactId)).append("</ContactID>");
        
        wrapXml(buffer.toString());
        return buffer.toString();
    }

}
