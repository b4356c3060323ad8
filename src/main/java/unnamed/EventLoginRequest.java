/*
 * Handles the reply to a login event and sends no request body, since buildRequest returns null.
 * parseResponse stores the reply's code as errorCode and logs that code with the raw reply at warn
 * level.
 */
package unnamed;

public final class EventLoginRequest extends EcpCommand
{
    public static final int commandId = 122;
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }





    @Override
    public void parseResponse(String xmlContent)
    {
        String code = XmlUtil.getValue(xmlContent, "code");
        errorCode = code;
        AppLog.logWarn((new StringBuilder()).append(code).append(" ").append("ECP_EventLogin:").append(xmlContent).toString());
    }

    @Override
    public String buildRequest()
    {
        return null;
    }

}
