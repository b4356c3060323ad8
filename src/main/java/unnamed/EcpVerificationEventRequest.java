/*
 * Handles a verification event reply: parseResponse logs the body and sets success whatever it
 * contains, and buildRequest produces no body.
 */
package unnamed;

public final class EcpVerificationEventRequest extends EcpCommand
{

    public static final int commandId = 151;

    public EcpVerificationEventRequest()
    {
    }

    @Override
    public final int getRetryCount()
    {
        return 151;
    }

    @Override
    public final void parseResponse(String body)
    {
        AppLog.logWarn((new StringBuilder()).append("ECP_Verification_Event:").append(body).toString());
        // No result or error code is read from the reply.
        success = true;
    }

    @Override
    public final String buildRequest()
    {
        return null;
    }
}
