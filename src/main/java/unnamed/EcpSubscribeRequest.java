package unnamed;

public final class EcpSubscribeRequest extends EcpCommand
{

    private String subscriber;
    public static final int commandId = 54;

    public EcpSubscribeRequest()
    {
    }

    public EcpSubscribeRequest(String subscriber1)
    {
        subscriber = (new StringBuilder()).append("rls_").append(subscriber1).toString();
    }

    @Override
    public final int getCommandId()
    {
        return 54;
    }

    @Override
    public final void parseResponse(String body)
    {
        AppLog.logWarn((new StringBuilder()).append("ECP_SubScript:").append(body).toString());
        String resultStr = XmlUtil.getAttribute(body, "result");
        if (resultStr.equals("ok"))
        {
            success = true;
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
        packetId = EcpCommandCode.ECP_CMD_SUBSCRIBE.getCode();
        commandType = EcpCommand2.ECP_CMD_SUBSCRIBE.getCode();
        return wrapPacket((new StringBuilder()).append("<sb user=\"").append(subscriber).append("\" expires=\"7200\"/>").toString());
    }
}
