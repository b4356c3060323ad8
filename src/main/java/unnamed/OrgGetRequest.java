/*
 * Requests one organization by id. buildRequest clears the inherited buffer, sets the event and
 * command codes, and writes a single escaped OrgID element. parseResponse sets success on an "ok"
 * reply and otherwise stores the reply's code as errorCode.
 */
package unnamed;

import logic.extenal.android.bean.OrganizationInfo;

/**
 * 获取某一组织信息
 */
public final class OrgGetRequest extends EcpCommand
{
    private String orgId;
    public OrganizationInfo organization;
    public static final int commandId = 112;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public OrgGetRequest(){}
    
    public OrgGetRequest(String orgId)
    {
        this.orgId = orgId;
    }
    
    private static void ignoreResponse(String xmlContent)
    {
    }
    
    /**
     * Example: A&B becomes A&amp;B, and a null input returns null.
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
        return wrapXml(buffer.toString());
    }
    

    @Override
    public void parseResponse(String xmlContent)
    {
        // The comparison is case-sensitive, so anything other than exactly ok sends the code into
        // errorCode.
        String result = XmlUtil.getValue(xmlContent, "result");
        if (result.equals("ok"))
        {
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
        // Cleared first, since the same buffer holds the previous request's body.
        buffer.setLength(0);
        eventCode = EcpCommand2.ECP_CMD_EBA_ORG_GET.getCode();
        commandCode = EcpCommandCode.ECP_CMD_EBA_ORG_GET.getCode();
        // orgId 12 gives <OrgID>12</OrgID>, and a null orgId gives <OrgID>null</OrgID>.
        buffer.append("<OrgID>").append(escapeXml(orgId)).append("</OrgID>");
        wrapXml(buffer.toString());
        return buffer.toString();
    }

}
