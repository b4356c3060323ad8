/*
 * Pages through stored instant-message history. The six constructor arguments become the
 * attributes of one self-closing cond element, which is then wrapped. On an "ok" reply,
 * parseResponse copies page, sflag, total and vol into the response fields and parses only the
 * content of the rsp element into the messages handler. On any other reply it stores the code as
 * errorCode.
 */
package unnamed;

public final class FetchImHistoryRequest extends EcpCommand
{
    private String account;
    private String role;
    private String requestVolume;
    private String requestPage;
    private String startTime;
    private String requestFlag;
    /**
     * Created in both constructors so that parseResponse has a handler to fill. refreshContent
     * sets it to null, so a new handler is needed before the next ok reply is parsed.
     */
    public ImMessageXmlHandler messages;
    public String page;
    public String total;
    public String responseVolume;
    public String responseFlag;
    /**
     * Values for the role argument, sent as the role attribute.
     */
    public static final String ROLE_SENDER = "sender";
    public static final String ROLE_RECEIVER = "receiver";
    public static final String ROLE_BOTH = "both";
    /**
     * Values for the sflag argument. The reply's sflag is read back into responseFlag.
     */
    public static final String SFLAG_ZERO = "0";
    public static final String SFLAG_ONE = "1";
    public static final String SFLAG_TWO = "2";
    public static final java.lang.String TYPE_ONE = "1";
    public static final java.lang.String TYPE_TWO = "2";
    public static final int commandId = 141;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public FetchImHistoryRequest()
    {
        messages = new ImMessageXmlHandler();
    }
    
    /**
     * volume, page, start and sflag are stored as the request fields and sent as the vol, page,
     * start and sflag attributes.
     */
    public FetchImHistoryRequest(String account, String role, String volume, String page, String start, String sflag)
    {
        messages = new ImMessageXmlHandler();
        this.account = account;
        this.role = role;
        requestVolume = volume;
        requestPage = page;
        startTime = start;
        requestFlag = sflag;
    }

    @Override
    public void refreshContent()
    {
        messages = null;
        super.refreshContent();
    }

    @Override
    public void parseResponse(String xmlContent)
    {
        String result = XmlUtil.getValue(xmlContent, "result");
        if (result.equals("ok"))
        {
            success = true;
            page = XmlUtil.getValue(xmlContent, "page");
            responseFlag = XmlUtil.getValue(xmlContent, "sflag");
            total = XmlUtil.getValue(xmlContent, "total");
            responseVolume = XmlUtil.getValue(xmlContent, "vol");
            // Only the content of the rsp element is handed to the message handler, not the whole
            // reply.
            String xmlContent2 = XmlUtil.getValue(xmlContent, "rsp");
            XmlUtil.parse(messages, xmlContent2);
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
        // Cleared first so that only this request's cond element is wrapped.
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_FETCH_IM_HISTORY.getCode();
        eventCode = EcpCommand2.ECP_CMD_FETCH_IM_HISTORY.getCode();
        
        // Values go into double-quoted attributes, so escaping the quote matters: a start of 1"2
        // is sent as 1&quot;2. A null field is written as "null" by string concatenation.
        buffer.append("<cond account=\"" + escapeXml(account) + "\" role=\"" + escapeXml(role) + "\" page=\"" + escapeXml(requestPage) + "\" vol=\"" + escapeXml(requestVolume) + "\" start=\"" + escapeXml(startTime) + "\" sflag=\"" + escapeXml(requestFlag) + "\"/>");
        String xml = wrapXml(buffer.toString());
        return xml;
    }

    /**
     * Escapes &, <, >, double quotes and single quotes one character at a time. For example,
     * a<b>'c' becomes a&lt;b&gt;&apos;c&apos;.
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
