/*
 * Subscribes to one user. The constructor stores the id with an rls_ prefix, buildRequest sends it
 * in a single sb element with expires 7200, and parseResponse sets success or the error code.
 */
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
        // For example, 12345 becomes rls_12345. The no-argument constructor leaves subscriber
        // null, which is appended as the text null.
        subscriber = (new StringBuilder()).append("rls_").append(subscriber1).toString();
    }

    @Override
    public final int getRetryCount()
    {
        return 54;
    }

    @Override
    public final void parseResponse(String body)
    {
        AppLog.logWarn((new StringBuilder()).append("ECP_SubScript:").append(body).toString());
        String resultStr = XmlUtil.getValue(body, "result");
        if (resultStr.equals("ok"))
        {
            success = true;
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
        commandCode = EcpCommandCode.ECP_CMD_SUBSCRIBE.getCode();
        eventCode = EcpCommand2.ECP_CMD_SUBSCRIBE.getCode();
        return wrapXml((new StringBuilder()).append("<sb user=\"").append(subscriber).append("\" expires=\"7200\"/>").toString());
    }
}
