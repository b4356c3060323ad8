/*
 * Receives friend recommendation events and sends no request body, since buildRequest returns
 * null. parseResponse logs the raw reply at error level and, on an "ok" result, parses it into the
 * recommendations handler.
 */
package unnamed;

public final class RecommendNewFriendsEvent extends EcpCommand
{
    public static final int commandId = 157;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    /**
     * Must be assigned before an ok reply arrives, because parseResponse passes it to
     * XmlUtil.parse and nothing in this class creates it.
     */
    public FriendListXmlHandler recommendations;




    @Override
    public void parseResponse(String xmlContent)
    {
        AppLog.logError((new StringBuilder()).append("ECP_Event_Recommend_Newfriends:").append(xmlContent).toString());
        String result = XmlUtil.getValue(xmlContent, "result");
        if (result.equals("ok"))
        {
            success = true;
            XmlUtil.parse(recommendations, xmlContent);
        }
    }

    @Override
    public String buildRequest()
    {
        return null;
    }

}
