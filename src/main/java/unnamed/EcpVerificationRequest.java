/*
 * Sends a verification request with an empty body. It sets success when the reply's result is ok
 * and otherwise keeps the error code.
 */
package unnamed;

public final class EcpVerificationRequest extends EcpCommand
{

    public static final int commandId = 150;

    public EcpVerificationRequest()
    {
    }

    /**
     * Takes three strings but stores none of them, so the object matches one from the public
     * constructor.
     */
    private EcpVerificationRequest(String first, String second, String third)
    {
    }

    @Override
    public final int getRetryCount()
    {
        return 150;
    }

    @Override
    public final void parseResponse(String body)
    {
        AppLog.logWarn((new StringBuilder()).append("ECP_Verification:").append(body).toString());
        if (XmlUtil.getValue(body, "result").equals("ok"))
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
        commandCode = EcpCommandCode.ECP_CMD_VERIFICATION.getCode();
        eventCode = EcpCommand2.ECP_CMD_VERIFICATION.getCode();
        // Only the cleared, empty buffer is wrapped, so the wrapper alone forms the request.
        return wrapXml(buffer.toString());
    }
}
