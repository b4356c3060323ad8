/*
 * Requests the address book or the organization tree, and records whether the client's copy is
 * current. buildRequest sets commandCode to the caller's pathId and writes escaped OrgID,
 * OrgVersion and EabType elements. parseResponse logs the raw reply and reads result, id and
 * EabType. On "ok" it feeds the reply into the shared orgTree handler. If that reply leaves both
 * organizations and contacts empty, it sets upToDate and copies ReqOrgID and OrgVersion from the
 * reply. Any other result stores the code as errorCode.
 */
package unnamed;

/**
 * 获取通讯录及组织架构
 */
public final class EabGetRequest extends EcpCommand
{
    private String pathId;
    private String eabType;
    private String orgId;
    private String orgVersion;
    /**
     * Values for eabType, which is passed unchanged into the EabType element.
     */
    public static final String TYPE_ORG = "01";
    public static final String TYPE_EAB = "30";
    public static final int commandId = 109;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public EabGetRequest(){}
    
    /**
     * Uses orgId "0" and an empty orgVersion, so the request carries
     * <OrgID>0</OrgID><OrgVersion></OrgVersion>.
     */
    public EabGetRequest(String pathId, String eabType)
    {
        this(pathId, "0", "", eabType);
    }
    
    public EabGetRequest(String pathId, String orgId, String orgVersion, String eabType)
    {
        this.pathId = pathId;
        this.orgId = orgId;
        this.orgVersion = orgVersion;
        this.eabType = eabType;
    }
    
    /**
     * Created along with the command and reused by every parseResponse call, so successive parses
     * feed the same handler. refreshContent drops it.
     */
    public OrgContactXmlHandler orgTree = new OrgContactXmlHandler();
    public String id = null;
    /**
     * Only ever set to true, and only when an ok reply has neither organizations nor contacts.
     */
    public boolean upToDate;
    public String reqOrgId;
    public String serverOrgVersion;
    public String responseEabType;
    
    
    
    private void parseOrgTree(String xmlContent)
    {
        XmlUtil.parse(orgTree, xmlContent);
        //如果organizations,contacts为空,则说明没有version更新
        if (orgTree.organizations.isEmpty() && orgTree.contacts.isEmpty())
        {
            upToDate = true;
            reqOrgId = XmlUtil.getValue(xmlContent, "ReqOrgID");
            serverOrgVersion = XmlUtil.getValue(xmlContent, "OrgVersion");
        }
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
    
    private String buildXml()
    {
        buffer.append("<OrgID>").append(escapeXml(orgId)).append("</OrgID>");
        buffer.append("<OrgVersion>").append(escapeXml(orgVersion)).append("</OrgVersion>");
        buffer.append("<EabType>").append(escapeXml(eabType)).append("</EabType>");
        return wrapXml(buffer.toString());
    }
    
    /**
     * Nulls orgTree before the superclass refresh runs. parseResponse dereferences orgTree on an
     * ok reply, so it needs a new handler assigned first.
     */
    @Override
    public void refreshContent()
    {
        orgTree = null;
        super.refreshContent();
    }

    @Override
    public void parseResponse(String xmlContent)
    {
        // Logs the whole reply at error level on every call, whatever the result.
        AppLog.logError("ECP_EBAGet  data=[" + xmlContent + "]");
        String result = XmlUtil.getValue(xmlContent, "result");
        // id and responseEabType are read before the result check, so they are set on failures as
        // well.
        id = XmlUtil.getValue(xmlContent, "id");
        responseEabType = XmlUtil.getValue(xmlContent, "EabType");
        if (result.equals("ok"))
        {
            success = true;
            XmlUtil.parse(orgTree, xmlContent);
            //如果organizations,contacts为空,则说明没有version更新
            if (orgTree.organizations.isEmpty() && orgTree.contacts.isEmpty())
            {
                upToDate = true;
                reqOrgId = XmlUtil.getValue(xmlContent, "ReqOrgID");
                serverOrgVersion = XmlUtil.getValue(xmlContent, "OrgVersion");
            }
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
        eventCode = EcpCommand2.ECP_CMD_EBAGET.getCode();
        // commandCode is the pathId given to the constructor, not a fixed code, so the caller
        // decides it.
        commandCode = pathId;

        buffer.append("<OrgID>").append(escapeXml(orgId)).append("</OrgID>");
        buffer.append("<OrgVersion>").append(escapeXml(orgVersion)).append("</OrgVersion>");
        buffer.append("<EabType>").append(escapeXml(eabType)).append("</EabType>");
        wrapXml(buffer.toString());
        return buffer.toString();
    }

}
