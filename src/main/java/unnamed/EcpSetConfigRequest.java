package unnamed;

public final class EcpSetConfigRequest extends EcpCommand
{
    public static final int commandId = 67;

    private String push = null;
    private String smsPush = null;
    private String searchAllow = null;
    private String nominate = null;
    private String token = null;

    public EcpSetConfigRequest()
    {
    }

    public EcpSetConfigRequest(String push, String smsPush, String searchAllow, String nominate, String token)
    {
        this.push = push;
        this.smsPush = smsPush;
        this.searchAllow = searchAllow;
        this.nominate = nominate;
        this.token = token;
    }

    @Override
    public final int getCommandId()
    {
        return 67;
    }

    @Override
    public final void parseResponse(String body)
    {
        if (XmlUtil.getAttribute(body, "result").equals("ok"))
            success = true;
        else
            resultCode = XmlUtil.getElementText(body, "code");
    }

    @Override
    public final String buildBody()
    {
        stringbuf.setLength(0);
        packetId = EcpCommandCode.ECP_CMD_SET_CONFIG.getCode();
        commandType = EcpCommand2.ECP_CMD_SET_CONFIG.getCode();
        // Each entry is appended as a format pattern and then filled in over the whole buffer
        if (!StringUtils.isEmpty(push))
        {
            stringbuf.append("<entry name=\"%s\">%s</entry>");
            String formatted = String.format(stringbuf.toString(), "push", push);
            stringbuf.setLength(0);
            stringbuf.append(formatted);
        }
        if (!StringUtils.isEmpty(smsPush))
        {
            stringbuf.append("<entry name=\"%s\">%s</entry>");
            String formatted = String.format(stringbuf.toString(), "sms_push", smsPush);
            stringbuf.setLength(0);
            stringbuf.append(formatted);
        }
        if (!StringUtils.isEmpty(searchAllow))
        {
            stringbuf.append("<entry name=\"%s\">%s</entry>");
            String formatted = String.format(stringbuf.toString(), "search_allow", searchAllow);
            stringbuf.setLength(0);
            stringbuf.append(formatted);
        }
        if (!StringUtils.isEmpty(nominate))
        {
            stringbuf.append("<entry name=\"%s\">%s</entry>");
            String formatted = String.format(stringbuf.toString(), "nominate", nominate);
            stringbuf.setLength(0);
            stringbuf.append(formatted);
        }
        if (!StringUtils.isEmpty(token))
        {
            stringbuf.append("<entry name=\"%s\">%s</entry>");
            String formatted = String.format(stringbuf.toString(), "token", token);
            stringbuf.setLength(0);
            stringbuf.append(formatted);
        }
        stringbuf.append("<entry name=\"%s\">%s</entry>");
        String formatted = String.format(stringbuf.toString(), "token_type", "Android");
        stringbuf.setLength(0);
        stringbuf.append(formatted);
        return wrapPacket(stringbuf.toString());
    }
}
