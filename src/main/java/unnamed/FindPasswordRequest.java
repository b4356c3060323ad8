/*
 * Runs password recovery for a login. buildRequest writes a user element with an escaped login
 * attribute and escaped passwd and smscode children, then returns the wrapped result. On an "ok"
 * reply, parseResponse keeps send_phone from the reply. On any other reply it stores the code as
 * errorCode.
 */
package unnamed;

/**
 * 登录密码找回
 */
public final class FindPasswordRequest extends EcpCommand
{
    private String login;
    private String passwd;
    public String smsCode;
    public String sendPhone;
    public static final int commandId = 101;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public FindPasswordRequest(){}
    
    public FindPasswordRequest(String login)
    {
        // Sends empty passwd and smscode elements, as in <passwd></passwd><smscode></smscode>.
        this(login, "", "");
    }
    
    public FindPasswordRequest(String login, String passwd, String smsCode)
    {
        this.login = login;
        this.passwd = passwd;
        this.smsCode = smsCode;
    }
    
    /**
     * Does the same read as the ok branch of parseResponse.
     */
    private void parseSendPhone(String xmlContent)
    {
        sendPhone = XmlUtil.getValue(xmlContent, "send_phone");
    }
    
    /**
     * Example: p<w&d becomes p&lt;w&amp;d, and a null input returns null.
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
        buffer.append("<user login=\"").append(escapeXml(login)).append("\">");
        buffer.append("<passwd>").append(escapeXml(passwd)).append("</passwd>");
        buffer.append("<smscode>").append(escapeXml(smsCode)).append("</smscode>");
        buffer.append("</user>");
        return wrapXml(buffer.toString());
    }
    

    @Override
    public void parseResponse(String xmlContent)
    {
        String result = XmlUtil.getValue(xmlContent, "result");
        if (result.equals("ok"))
        {
            success = true;
            // Read only on success, so a failed reply leaves sendPhone as it was.
            sendPhone = XmlUtil.getValue(xmlContent, "send_phone");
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
        // Clearing first matters because the body is appended to the shared buffer and the whole
        // buffer is then wrapped.
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_FIND_PASSWD.getCode();
        eventCode = EcpCommand2.ECP_CMD_FIND_PASSWD.getCode();
        buffer.append("<user login=\"").append(escapeXml(login)).append("\">");
        buffer.append("<passwd>").append(escapeXml(passwd)).append("</passwd>");
        buffer.append("<smscode>").append(escapeXml(smsCode)).append("</smscode>");
        buffer.append("</user>");
        return wrapXml(buffer.toString());
    }

}
