package unnamed;

public final class EcpVerificationRequest extends EcpCommand
{

    public static final int commandId = 150;

    public EcpVerificationRequest()
    {
    }

    private EcpVerificationRequest(String first, String second, String third)
    {
    }

    @Override
    public final int getCommandId()
    {
        return 150;
    }

    @Override
    public final void parseResponse(String body)
    {
        AppLog.logWarn((new StringBuilder()).append("ECP_Verification:").append(body).toString());
        if (XmlUtil.getAttribute(body, "result").equals("ok"))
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
        packetId = EcpCommandCode.ECP_CMD_VERIFICATION.getCode();
        commandType = EcpCommand2.ECP_CMD_VERIFICATION.getCode();
        return wrapPacket(stringbuf.toString());
    }
}
