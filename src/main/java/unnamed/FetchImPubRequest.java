/*
 * Fetches public IM publication data for an account. buildRequest writes one self-closing issue
 * element. Its etag attribute is XML-escaped, while its account attribute goes through
 * StringUtils.encode instead. On an "ok" reply, parseResponse feeds the whole reply to the
 * publication handler. On any other reply it stores the code as errorCode.
 */
package unnamed;

public final class FetchImPubRequest extends EcpCommand
{
    private String account;
    private String etag;
    public static final int commandId = 143;
    public PublicImXmlHandler publication;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public FetchImPubRequest()
    {
        publication = new PublicImXmlHandler();
    }
    
    /**
     * The arguments come in the order etag, then account.
     */
    public FetchImPubRequest(String etag, String account)
    {
        publication = new PublicImXmlHandler();
        this.etag = etag;
        this.account = account;
    }

    /**
     * Drops the handler before the superclass refresh runs. A later ok reply then reaches
     * XmlUtil.parse with a null handler, inside the try block below.
     */
    @Override
    public void refreshContent()
    {
        publication = null;
        super.refreshContent();
    }

    @Override
    public void parseResponse(String xmlContent)
    {
        String result = XmlUtil.getValue(xmlContent, "result");
        if (result.equals("ok"))
        {
            success = true;
            // Any exception from parsing is printed and swallowed, so success stays true even when
            // the handler received partial data or none.
            try
            {
                XmlUtil.parse(publication, xmlContent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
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
        commandCode = EcpCommandCode.ECP_CMD_FETCH_IM_PUB.getCode();
        eventCode = EcpCommand2.ECP_CMD_FETCH_IM_PUB.getCode();
        buffer.append((new StringBuilder()).append("<issue").append(" ").append("etag=\"").append(escapeXml(etag)).append("\"").append(" account=\"").append(StringUtils.encode(account)).append("\"").append("/>").toString());
        String xml = wrapXml(buffer.toString());
        return xml;
    }

    /**
     * Example: tag&1 becomes tag&amp;1, and a null input returns null.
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
