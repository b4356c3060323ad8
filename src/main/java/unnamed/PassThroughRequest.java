/*
 * Sends a caller-supplied payload through wrapXml unchanged. When the reply arrives, payload is
 * overwritten with the raw reply text.
 */
package unnamed;

public final class PassThroughRequest extends EcpCommand
{
    public static final int commandId = 145;
    public String payload;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }

    @Override
    public void parseResponse(String xml)
    {
        payload = xml;
    }
    
    @Override
    public final String buildRequest()
    {
        return wrapXml(payload);
    }

}
