/*
 * Asks the server for a web address. The request carries only the two codes and an empty body, and
 * an ok reply fills url.
 */
package unnamed;

public final class EcpWapRequest extends EcpCommand
{

    /**
     * Null until a reply with result ok arrives. An error reply leaves it unchanged and stores the
     * code.
     */
    public String url;
    public static final int commandId = 123;

    public EcpWapRequest()
    {
        url = null;
    }

    @Override
    public final int getRetryCount()
    {
        return 123;
    }

    @Override
    public final void parseResponse(String body)
    {
        AppLog.logWarn((new StringBuilder()).append("ECP_Wap:").append(body).toString());
        if (XmlUtil.getValue(body, "result").equals("ok"))
        {
            success = true;
            url = XmlUtil.getValue(body, "url");
            return;
        } else
        {
            errorCode = XmlUtil.getValue(body, "code");
            return;
        }
    }

    @Override
    public final String buildRequest()
    {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_WAP.getCode();
        eventCode = EcpCommand2.ECP_CMD_WAP.getCode();
        wrapXml(buffer.toString());
        // Logs the buffer after wrapXml has run on it.
        AppLog.logWarn((new StringBuilder()).append("ECP_Wap:encodec").append(buffer.toString()).toString());
        return buffer.toString();
    }
}
