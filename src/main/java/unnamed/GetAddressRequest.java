/*
 * Asks the server for addresses of the given URL types. buildRequest writes a urls element that
 * holds one self-closing url element per type, with the type escaped into its attribute.
 * parseResponse logs the raw reply at warn level. On an "ok" reply it feeds the reply to the
 * addressInfo handler, and on any other reply it stores the code as errorCode.
 */
package unnamed;

public final class GetAddressRequest extends EcpCommand
{
    public UrlListXmlHandler addressInfo;
    private String urlTypes[];
    public static final int commandId = 135;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public GetAddressRequest()
    {
        addressInfo = new UrlListXmlHandler();
    }
    
    /**
     * Stores the caller's urlTypes array by reference, so changes made to it before buildRequest
     * show up in the request.
     */
    public GetAddressRequest(String urlTypes[], String account)
    {
        addressInfo = new UrlListXmlHandler();
        this.urlTypes = urlTypes;
    }

    /**
     * Example: a"b becomes a&quot;b, and a null input returns null.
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
        buffer.append("<urls>");
        for (String urlType : urlTypes)
        {
            buffer.append("<url type=\"" + escapeXml(urlType) + "\"/>");
        }
        buffer.append("</urls>");
        return wrapXml(buffer.toString());
    }

    /**
     * Nulls addressInfo before the superclass refresh runs, so a new handler must be assigned
     * before the next ok reply is parsed.
     */
    @Override
    public void refreshContent()
    {
        addressInfo = null;
        super.refreshContent();
    }

    @Override
    public void parseResponse(String xmlContent)
    {
        // The reply is logged before the result check, so failures are logged too.
        AppLog.logWarn((new StringBuilder()).append("ECP_GetAddress decodec\uff1a").append(xmlContent).toString());
        String result = XmlUtil.getValue(xmlContent, "result");
        if (result.equals("ok"))
        {
            success = true;
            XmlUtil.parse(addressInfo, xmlContent);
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
        commandCode = EcpCommandCode.ECP_CMD_GET_ADDRESS.getCode();
        eventCode = EcpCommand2.ECP_CMD_GET_ADDRESS.getCode();
        buffer.append("<urls>");
        // Types {"a","b"} give <urls><url type="a"/><url type="b"/></urls>. An empty array gives
        // <urls></urls>, and a null array throws when its length is read.
        String types[] = urlTypes;
        int count = types.length;
        for (int index = 0; index < count; index++)
        {
            String urlType = types[index];
            buffer.append((new StringBuilder()).append("<url type=\"").append(escapeXml(urlType)).append("\"/>").toString());
        }

        buffer.append("</urls>");
        String xml = wrapXml(buffer.toString());
        return xml;
    }

}
