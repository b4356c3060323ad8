/*
 * Adds organizations. For each OrganizationInfo in order, buildRequest writes OrgID, OrgName,
 * OrgOrder and ParentID elements inside one OrganizationList element, so entries are told apart
 * only by their position. parseResponse sets success on an "ok" reply and errorCode otherwise.
 */
package unnamed;

import java.util.ArrayList;

import logic.extenal.android.bean.OrganizationInfo;

/**
 * 添加组织信息
 */
public final class OrgInsertRequest extends EcpCommand
{
    private OrganizationInfo organizations[];
    public ArrayList results;
    public static final int commandId = 113;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public OrgInsertRequest(){}
    
    /**
     * Stores the caller's array by reference, so changes made to it before buildRequest show up in
     * the request.
     */
    public OrgInsertRequest(OrganizationInfo organizations[])
    {
    	this.organizations = organizations;
    }
    
    private static void ignoreResponse(String xmlContent)
    {
    }
    
    /**
     * Example: R&D <East> becomes R&amp;D &lt;East&gt;, and a null field returns null.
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
        buffer.append("<OrganizationList>");
        OrganizationInfo list[] = organizations;
        int count = list.length;
        for (int index = 0; index < count; index++)
        {
            OrganizationInfo info = list[index];
            buffer.append("<OrgID>").append(escapeXml(info.orgId)).append("</OrgID>");
            buffer.append("<OrgName>").append(escapeXml(info.orgName)).append("</OrgName>");
            buffer.append("<OrgOrder>").append(info.orgOrder).append("</OrgOrder>");
            buffer.append("<ParentID>").append(escapeXml(info.parentId)).append("</ParentID>");
        }
        buffer.append("</OrganizationList>");
        return wrapXml(buffer.toString());
    }
    

    @Override
    public void parseResponse(String xmlContent)
    {
        // Only the exact string ok counts as success, and no per-organization data is read from
        // the reply.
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
        // Reset before writing, so rebuilding does not append a second OrganizationList.
        buffer.setLength(0);
        eventCode = EcpCommand2.ECP_CMD_EBA_ORG_INSERT.getCode();
        commandCode = EcpCommandCode.ECP_CMD_EBA_ORG_INSERT.getCode();
        buffer.append("<OrganizationList>");
        OrganizationInfo list[] = organizations;
        int count = list.length;
        // One entry with id 5, name A&B, order 1 and parent 0 gives
        // <OrgID>5</OrgID><OrgName>A&amp;B</OrgName><OrgOrder>1</OrgOrder><ParentID>0</ParentID>.
        // A null entry throws when its orgId is read.
        for (int index = 0; index < count; index++)
        {
            OrganizationInfo info = list[index];
            buffer.append("<OrgID>").append(escapeXml(info.orgId)).append("</OrgID>");
            buffer.append("<OrgName>").append(escapeXml(info.orgName)).append("</OrgName>");
            // orgOrder is appended directly and does not pass through escapeXml, unlike the string
            // fields.
            buffer.append("<OrgOrder>").append(info.orgOrder).append("</OrgOrder>");
            buffer.append("<ParentID>").append(escapeXml(info.parentId)).append("</ParentID>");
        }
        buffer.append("</OrganizationList>");
        
        wrapXml(buffer.toString());
        return buffer.toString();
    }

}
