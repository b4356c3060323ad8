/*
 * Requests a logo for one resolution. buildRequest sends the resolution in a single element.
 * parseResponse, on an ok result, feeds the whole reply into the logoInfo handler; otherwise it
 * keeps the server's error code.
 */
package unnamed;

public final class EcpGetLogoRequest extends EcpCommand
{

    public static final int commandId = 133;
    /**
     * Receives the parsed logo data. Both constructors create it, and refreshContent drops it.
     */
    public CaseXmlHandler logoInfo;
    public String resolution;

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
        buffer.append((new StringBuilder()).append("<resolution>").append(resolution).append("</resolution>").toString());
        return wrapXml(buffer.toString());
    }

    @Override
    public final int getRetryCount()
    {
        return 133;
    }

    @Override
    public final void refreshContent()
    {
        logoInfo = null;
        super.refreshContent();
    }

    @Override
    public final void parseResponse(String body)
    {
        // Any result other than ok leaves success unset and stores the code element as a string.
        if (XmlUtil.getValue(body, "result").equals("ok"))
        {
            success = true;
            XmlUtil.parse(logoInfo, body);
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
        commandCode = EcpCommandCode.ECP_CMD_GET_LOGO.getCode();
        eventCode = EcpCommand2.ECP_CMD_GET_LOGO.getCode();
        // StringBuilder appends a null resolution as the text null, giving
        // <resolution>null</resolution>.
        buffer.append((new StringBuilder()).append("<resolution>").append(resolution).append("</resolution>").toString());
        wrapXml(buffer.toString());
        return buffer.toString();
    }
}
