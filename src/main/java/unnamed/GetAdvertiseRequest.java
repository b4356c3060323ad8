/*
 * Fetches text and image advertisements for an account. buildRequest writes an info element
 * holding the escaped account, a fixed Android os_type, and the client's version name and version
 * type. On an "ok" reply, parseResponse copies word_advertise and image_advertise into public
 * fields. On any other reply it stores the code as errorCode.
 */
package unnamed;

public final class GetAdvertiseRequest extends EcpCommand
{
    private String account;
    /**
     * Set only on an ok reply, straight from the text of the reply.
     */
    public String wordAdvertise;
    public String imageAdvertise;
    public static final int commandId = 75;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public GetAdvertiseRequest(){}
    
    public GetAdvertiseRequest(String account)
    {
        this.account = account;
    }





    @Override
    public void parseResponse(String xmlContent)
    {
        String result = XmlUtil.getValue(xmlContent, "result");
        // Only the exact string ok counts as success, and both advertisement fields are read from
        // the same reply.
        if (result.equals("ok"))
        {
            success = true;
            wordAdvertise = XmlUtil.getValue(xmlContent, "word_advertise");
            imageAdvertise = XmlUtil.getValue(xmlContent, "image_advertise");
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
        // Cleared first so that only this info element is wrapped.
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_GETADVERTISE.getCode();
        eventCode = EcpCommand2.ECP_CMD_GETADVERTISE.getCode();
        // os_type is fixed to Android. version and versiontype from ClientInfo are appended without
        // escapeXml, unlike account.
        buffer.append((new StringBuilder()).append("<info><account>").append(escapeXml(account)).append("</account><os_type>Android</os_type>").append("<version>").append(ClientInfo.getVersionName()).append("</version><versiontype>").append(ClientInfo.getVersionType()).append("</versiontype></info>").toString());
        String xml = wrapXml(buffer.toString());
        return xml;
    }

    /**
     * Example: a&b becomes a&amp;b, and a null account is returned as null and appended as the
     * text null.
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
