package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 修改联系人信息
 */
public final class EbaContactUpdateRequest extends EcpCommand
{
    private HashMap contactFields;
    public static final int commandId = 111;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public EbaContactUpdateRequest(){}
    
    /**
     * Keys become element names and values become element text. Both must be Strings, or the casts
     * when building throw ClassCastException.
     */
    public EbaContactUpdateRequest(HashMap contactFields)
    {
        this.contactFields = contactFields;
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
     * Appends to buffer without resetting it. Call it only on a cleared buffer.
     */
    private String buildXml()
    {
        buffer.append("<ContactInfo>");
        Set s = contactFields.keySet();
        Iterator iterator = s.iterator();
        while (iterator.hasNext())
        {
            String key = (String) iterator.next();
            String value = (String) contactFields.get(key);
            buffer.append("<").append(key).append(">").append(escapeXml(value)).append("</").append(key).append(">");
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
            // Success carries no data; the reply is only checked for "ok".
            success = true;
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
        // The no-arg constructor leaves contactFields null, so building from it throws
        // NullPointerException.
        buffer.setLength(0);
        eventCode = EcpCommand2.ECP_CMD_EBA_CONTACT_UPDATE.getCode();
        commandCode = EcpCommandCode.ECP_CMD_EBA_CONTACT_UPDATE.getCode();
        buffer.append("<ContactInfo>");
        // Element order follows HashMap iteration, not insertion order. An empty map sends an
        // empty ContactInfo element.
        Set s = contactFields.keySet();
        Iterator iterator = s.iterator();
        while (iterator.hasNext())
        {
            String key = (String) iterator.next();
            String value = (String) contactFields.get(key);
            // Only the value is escaped. The key is written as is, so it must already be a valid
            // XML element name. A null value is written as "null".
            buffer.append("<").append(key).append(">").append(escapeXml(value)).append("</").append(key).append(">");
        }
        buffer.append("</ContactInfo>");
        
        wrapXml(buffer.toString());
        return buffer.toString();
    }

}
