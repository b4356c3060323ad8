package unnamed;

public final class EcpGetLogoRequest extends EcpCommand
{

    public static final int commandId = 133;
    public CaseXmlHandler logoInfo;
    private String resolution;

    public EcpGetLogoRequest()
    {
        logoInfo = new CaseXmlHandler();
    }

    public EcpGetLogoRequest(String resolution)
    {
        logoInfo = new CaseXmlHandler();
        this.resolution = resolution;
    }

    private String buildResolution()
    {
        stringbuf.append((new StringBuilder()).append("<resolution>").append(resolution).append("</resolution>").toString());
        return wrapPacket(stringbuf.toString());
    }

    @Override
    public final int getCommandId()
    {
        return 133;
    }

    @Override
    public final void reset()
    {
        logoInfo = null;
        super.reset();
    }

    @Override
    public final void parseResponse(String body)
    {
        if (XmlUtil.getAttribute(body, "result").equals("ok"))
        {
            success = true;
            XmlUtil.parse(logoInfo, body);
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
        packetId = EcpCommandCode.ECP_CMD_GET_LOGO.getCode();
        commandType = EcpCommand2.ECP_CMD_GET_LOGO.getCode();
        stringbuf.append((new StringBuilder()).append("<resolution>").append(resolution).append("</resolution>").toString());
        wrapPacket(stringbuf.toString());
        return stringbuf.toString();
    }
}
