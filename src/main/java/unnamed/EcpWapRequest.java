package unnamed;

public final class EcpWapRequest extends EcpCommand
{

    public String url;
    public static final int commandId = 123;

    public EcpWapRequest()
    {
        url = null;
    }

    @Override
    public final int getCommandId()
    {
        return 123;
    }

    @Override
    public final void parseResponse(String body)
    {
        AppLog.logWarn((new StringBuilder()).append("ECP_Wap:").append(body).toString());
        if (XmlUtil.getAttribute(body, "result").equals("ok"))
        {
            success = true;
            url = XmlUtil.getElementText(body, "url");
            return;
        } else
        {
            resultCode = XmlUtil.getElementText(body, "code");
            return;
        }
    }

    @Override
    public final String buildBody()
    {
        stringbuf.setLength(0);
        packetId = EcpCommandCode.ECP_CMD_WAP.getCode();
        commandType = EcpCommand2.ECP_CMD_WAP.getCode();
        wrapPacket(stringbuf.toString());
        AppLog.logWarn((new StringBuilder()).append("ECP_Wap:encodec").append(stringbuf.toString()).toString());
        return stringbuf.toString();
    }
}
