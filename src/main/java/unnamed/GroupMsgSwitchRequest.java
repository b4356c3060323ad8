/*
 * Turns message receipt for one group on or off. buildRequest writes a single group element whose
 * recv_msg attribute, owner attribute and text content are the escaped constructor arguments.
 * parseResponse logs the raw reply. It sets success on "ok" and errorCode otherwise, and keeps no
 * other data.
 */
package unnamed;

public final class GroupMsgSwitchRequest extends EcpCommand
{
    private String recvMsgFlag;
    private String owner;
    public static final int commandId = 120;
    private String groupId;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public GroupMsgSwitchRequest(){}
    
    /**
     * The arguments come in the order flag, owner, group id, and they map to recv_msg, owner and
     * the element text.
     */
    public GroupMsgSwitchRequest(String recvMsgFlag, String owner, String groupId)
    {
        this.recvMsgFlag = recvMsgFlag;
        this.owner = owner;
        this.groupId = groupId;
    }





    @Override
    public void parseResponse(String xmlContent)
    {
        AppLog.logWarn((new StringBuilder()).append("ECP_GMsgSwitch:").append(xmlContent).toString());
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
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_GROUP_MSG_SWITCH.getCode();
        eventCode = EcpCommand2.ECP_CMD_GROUP_MSG_SWITCH.getCode();
        // With flag 1, owner u1 and group g7, the result is <group recv_msg="1"
        // owner="u1">g7</group>.
        buffer.append("<group").append((new StringBuilder()).append(" recv_msg=\"").append(escapeXml(recvMsgFlag)).append("\"").toString()).append((new StringBuilder()).append(" owner=\"").append(escapeXml(owner)).append("\"").toString()).append(">").append(escapeXml(groupId)).append("</group>");
        String xml = wrapXml(buffer.toString());
        return xml;
    }

    /**
     * Example: g<1> becomes g&lt;1&gt;, and a null input returns null.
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

}
