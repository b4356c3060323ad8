/*
 * Searches for friends and accumulates the matches. buildRequest writes a user element with
 * escaped account and ecp_number attributes, a page element that holds a per attribute and the
 * page content, and a cond element. On an "ok" reply, parseResponse parses only the rsp element
 * into the friendList handler and appends the handler's friends to the list that getFriends
 * returns.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FindFriendsRequest extends EcpCommand
{
    private String account;
    private String ecpNumber;
    private String perPage;
    private String pageContent;
    private String condition;
    /**
     * Grows on every successful parse and is never cleared in this class, so repeated ok replies
     * on one command add up.
     */
    private List friends;
    /**
     * One handler is kept for the life of the command and reused on every parse.
     */
    private FriendListXmlHandler friendList;
    public static final int commandId = 65;
    
    
    @Override
    public int getRetryCount()
    {
        return commandId;
    }


    public FindFriendsRequest()
    {
        friends = new ArrayList();
        friendList = new FriendListXmlHandler();
    }
    
    public FindFriendsRequest(String account, String ecpNumber, String perPage, String pageContent, String condition)
    {
        friends = new ArrayList();
        friendList = new FriendListXmlHandler();
        this.account = account;
        this.ecpNumber = ecpNumber;
        this.perPage = perPage;
        this.pageContent = pageContent;
        this.condition = condition;
    }



    @Override
    public void parseResponse(String data)
    {
        String result = XmlUtil.getValue(data, "result");
        if (result.equals("ok"))
        {
            success = true;
            String xmlContent2 = XmlUtil.getValue(data, "rsp");
            XmlUtil.parse(friendList, xmlContent2);
            // addAll appends the handler's friends to the list instead of replacing what is
            // already there.
            friends.addAll(friendList.friends);
        }
        else
        {
            String code = XmlUtil.getValue(data, "code");
            errorCode = code;
        }
    }

    @Override
    public String buildRequest()
    {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_FINDFRIENDS.getCode();
        eventCode = EcpCommand2.ECP_CMD_FINDFRIENDS.getCode();
        // With perPage 10, pageContent 2 and condition Li, the user element contains <page
        // per="10">2</page><cond>Li</cond>.
        buffer.append("<user xmlns=\"http://www.messenger.example/im/add_friend1.0\" ");
        buffer.append("account=\"").append(escapeXml(account)).append("\" ");
        buffer.append("ecp_number=\"").append(escapeXml(ecpNumber)).append("\">");
        buffer.append("<page per=\"").append(escapeXml(perPage)).append("\">").append(escapeXml(pageContent)).append("</page>");
        buffer.append("<cond>").append(escapeXml(condition)).append("</cond>");
        buffer.append("</user>");
        String xml = wrapXml(buffer.toString());
        return xml;
    }

    /**
     * Example: a"b becomes a&quot;b. A null input returns null, which is later appended as the
     * text null.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the live list, not a copy, so callers see later additions.
     */
    public List getFriends()
    {
        return friends;
    }

}
