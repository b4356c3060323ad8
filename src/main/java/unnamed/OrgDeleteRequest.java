/*
 * Deletes organizations by id. The public constructor turns each id into a new OrganizationInfo
 * that carries only orgId. buildRequest writes one escaped OrgID element per entry inside an
 * OrganizationList element. parseResponse records only success or the error code.
 */
package unnamed;

import logic.extenal.android.bean.OrganizationInfo;

/**
 * 删除组织
 */
public final class OrgDeleteRequest extends EcpCommand
{
    private OrganizationInfo organizations[];
    public static final int commandId = 115;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public OrgDeleteRequest(){}
    
    /**
     * Builds an array of the same length, so ids {"1","2"} become two OrganizationInfo objects
     * with orgId 1 and 2. A null array throws when its length is read.
     */
    public OrgDeleteRequest(String orgIds[])
    {
        organizations = new OrganizationInfo[orgIds.length];
        for (int i = 0; i < orgIds.length; i++)
        {
            organizations[i] = new OrganizationInfo();
            organizations[i].orgId = orgIds[i];
        }
    }
    
    /**
     * Stores the given array as it is, and can only be called from inside this class.
     */
    private OrgDeleteRequest(OrganizationInfo organizations[])
    {
        this.organizations = organizations;
    }
    
    /**
     * Example: x&y becomes x&amp;y, and a null orgId returns null.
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
        }
        buffer.append("</OrganizationList>");
        return wrapXml(buffer.toString());
    }
    

    @Override
    public void parseResponse(String xmlContent)
    {
        // Only the exact string ok counts as success, and no other data is read from the reply.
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
        // Reset before writing, so a rebuilt request does not repeat earlier OrgID elements.
        buffer.setLength(0);
        eventCode = EcpCommand2.ECP_CMD_EBA_ORG_DELETE.getCode();
        commandCode = EcpCommandCode.ECP_CMD_EBA_ORG_DELETE.getCode();
        buffer.append("<OrganizationList>");
        // Only orgId is sent, and the other OrganizationInfo fields are ignored. An empty array
        // gives <OrganizationList></OrganizationList>.
        OrganizationInfo list[] = organizations;
        int count = list.length;
        for (int index = 0; index < count; index++)
        {
            OrganizationInfo info = list[index];
            buffer.append("<OrgID>").append(escapeXml(info.orgId)).append("</OrgID>");
        }
        buffer.append("</OrganizationList>");
        
        wrapXml(buffer.toString());
        return buffer.toString();
    }

}
