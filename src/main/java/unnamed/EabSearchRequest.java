/*
 * Sends an address book search and collects the matching contacts. buildRequest clears the
 * inherited buffer, sets the command and event codes, and writes escaped ConditionName,
 * SearchString and RegionCode elements in that order. On an "ok" reply, parseResponse runs a
 * ContactListXmlHandler and keeps its contacts list as entries. On any other reply it stores the
 * code as errorCode.
 */
package unnamed;

import java.util.ArrayList;

public final class EabSearchRequest extends EcpCommand
{
    private String conditionName;
    private String regionCode;
    private String searchString;
    /**
     * Raw list taken from the handler, and set only on an ok reply.
     */
    public ArrayList entries;
    public static final int commandId = 108;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public EabSearchRequest(){}
    
    public EabSearchRequest(String conditionName, String searchString)
    {
        // regionCode defaults to empty, and the request still carries an empty RegionCode element.
        this(conditionName, searchString, "");
    }
    
    public EabSearchRequest(String conditionName, String searchString, String regionCode)
    {
        this.conditionName = conditionName;
        this.searchString = searchString;
        this.regionCode = regionCode;
    }
    
    /**
     * Does the same parse as the ok branch of parseResponse, but without checking the result.
     */
    private void parseEntries(String xmlContent)
    {
        ContactListXmlHandler handler = new ContactListXmlHandler();
        XmlUtil.parse(handler, xmlContent);
        entries = handler.contacts;
    }
    
    /**
     * Replaces the five XML special characters with entities. For example, a<b&"c" becomes
     * a&lt;b&amp;&quot;c&quot;. A null input gives a null output.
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
     * Appends to buffer without clearing it, so the buffer must be reset first or the fields
     * are written twice.
     */
    private String buildQueryXml()
    {
        buffer.append("<ConditionName>").append(escapeXml(conditionName)).append("</ConditionName>");
        buffer.append("<SearchString>").append(escapeXml(searchString)).append("</SearchString>");
        buffer.append("<RegionCode>").append(escapeXml(regionCode)).append("</RegionCode>");
        return wrapXml(buffer.toString());
    }



    @Override
    public void parseResponse(String xmlContent)
    {
        // Only the exact string ok counts as success.
        String result = XmlUtil.getValue(xmlContent, "result");
        if (result.equals("ok"))
        {
            success = true;
            ContactListXmlHandler handler = new ContactListXmlHandler();
            XmlUtil.parse(handler, xmlContent);
            entries = handler.contacts;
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
        // Resetting first means a second buildRequest call on the same command does not repeat the
        // three elements.
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_EAB_SEARCH.getCode();
        eventCode = EcpCommand2.ECP_CMD_EABSEARCH.getCode();
        // With conditionName name and searchString Li & Co, the body is
        // <ConditionName>name</ConditionName><SearchString>Li &amp;
        // Co</SearchString><RegionCode></RegionCode>.
        buffer.append("<ConditionName>").append(escapeXml(conditionName)).append("</ConditionName>");
        buffer.append("<SearchString>").append(escapeXml(searchString)).append("</SearchString>");
        buffer.append("<RegionCode>").append(escapeXml(regionCode)).append("</RegionCode>");
        
        wrapXml(buffer.toString());
        return buffer.toString();
    }

}
