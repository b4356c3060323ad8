/*
 * Sends the user's settings as named entry elements. There is one entry per non-empty setting in a
 * fixed order, followed by a token_type entry always set to Android. The reply is marked a success
 * when its result is ok; otherwise the error code is stored.
 */
package unnamed;

public final class EcpSetConfigRequest extends EcpCommand
{
    public static final int commandId = 67;

    /**
     * A setting left null or empty is left out of the request rather than sent blank.
     */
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
    public final int getRetryCount()
    {
        return 67;
    }

    @Override
    public final void parseResponse(String body)
    {
        // Only a result of ok counts as success; any other reply keeps the code element as a
        // string.
        if (XmlUtil.getValue(body, "result").equals("ok"))
            success = true;
        else
            errorCode = XmlUtil.getValue(body, "code");
    }

    @Override
    public final String buildRequest()
    {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_SET_CONFIG.getCode();
        eventCode = EcpCommand2.ECP_CMD_SET_CONFIG.getCode();
        // Each entry is appended as a format pattern and then filled in over the whole buffer
        if (!StringUtils.isEmpty(push))
        {
            buffer.append("<entry name=\"%s\">%s</entry>");
            // Earlier entries already hold their values, so the only placeholders left are the two
            // just appended, and they take the name and the value. For example, push 1 gives
            // <entry name="push">1</entry>.
            String formatted = String.format(buffer.toString(), "push", push);
            // The buffer is cleared and refilled with the formatted text, so the next entry builds
            // on it.
            buffer.setLength(0);
            buffer.append(formatted);
        }
        if (!StringUtils.isEmpty(smsPush))
        {
            buffer.append("<entry name=\"%s\">%s</entry>");
            String formatted = String.format(buffer.toString(), "sms_push", smsPush);
            buffer.setLength(0);
            buffer.append(formatted);
        }
        if (!StringUtils.isEmpty(searchAllow))
        {
            buffer.append("<entry name=\"%s\">%s</entry>");
            String formatted = String.format(buffer.toString(), "search_allow", searchAllow);
            buffer.setLength(0);
            buffer.append(formatted);
        }
        if (!StringUtils.isEmpty(nominate))
        {
            buffer.append("<entry name=\"%s\">%s</entry>");
            String formatted = String.format(buffer.toString(), "nominate", nominate);
            buffer.setLength(0);
            buffer.append(formatted);
        }
        if (!StringUtils.isEmpty(token))
        {
            buffer.append("<entry name=\"%s\">%s</entry>");
            String formatted = String.format(buffer.toString(), "token", token);
            buffer.setLength(0);
            buffer.append(formatted);
        }
        // Appended unconditionally, so even with every setting empty the body holds this single
        // entry.
        buffer.append("<entry name=\"%s\">%s</entry>");
        String formatted = String.format(buffer.toString(), "token_type", "Android");
        buffer.setLength(0);
        buffer.append(formatted);
        return wrapXml(buffer.toString());
    }
}
