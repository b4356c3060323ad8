package unnamed;

import logic.extenal.android.bean.ContactInfo;

/**
 * 获取某一个联系人信息
 */
public final class ContactGetRequest extends EcpCommand
{
    private String orgId;
    private String contactId;
    public ContactInfo contactInfo;
    public static final int commandId = 110;
    
    
    @Override
    public int getCommandId()
    {
        return commandId;
    }


    public ContactGetRequest(){}
    
    /**
     * Both ids are escaped when written, so they may hold any text. A null id is written as
     * "null".
     */
    public ContactGetRequest(String orgId, String contactId)
    {
        this.orgId = orgId;
        this.contactId = contactId;
    }
    
    /**
     * Replaces contactInfo with the single contact the handler found, not a merge with an earlier
     * value.
     */
    private void parseContact(String xmlContent)
    {
        ContactListXmlHandler handler = new ContactListXmlHandler();
        XmlUtil.parse(handler, xmlContent);
        contactInfo = handler.contact;
    }
    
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
     * Appends to xmlBuffer without resetting it. Call it only on a cleared buffer.
     */
    private String buildXml()
    {
        xmlBuffer.append("<OrgID>").append(escapeXml(orgId)).append("</OrgID>");
        xmlBuffer.append("<ContactID>").append(escapeXml(contactId)).append("</ContactID>");
        return wrapXml(xmlBuffer.toString());
    }
    

    @Override
    public void parseResponse(String xmlContent)
    {
        String result = XmlUtil.getTagValue(xmlContent, "result");
        if (result.equals("ok"))
        {
            success = true;
            ContactListXmlHandler handler = new ContactListXmlHandler();
            XmlUtil.parse(handler, xmlContent);
            // On success contactInfo is the handler's single contact. On failure it keeps its old
            // value and only errorCode is set.
            contactInfo = handler.contact;
        }
        else
        {
            String code = XmlUtil.findTagValue(xmlContent, "code");
            errorCode = code;
        }
    }

    @Override
    public String buildRequest()
    {
        // Reset first, otherwise repeated builds would concatenate bodies.
        xmlBuffer.setLength(0);
        eventCode = EcpCommand2.ECP_CMD_EBA_CONTACT_GET.getCode();
        commandCode = EcpCommandCode.ECP_CMD_EBA_CONTACT_GET.getCode();
        xmlBuffer.append("<OrgID>").append(escapeXml(orgId)).append("</OrgID>");
        xmlBuffer.append("<ContactID>").append(escapeXml(contactId)).append("</ContactID>");
        
        wrapXml(xmlBuffer.toString());
        return xmlBuffer.toString();
    }

}
