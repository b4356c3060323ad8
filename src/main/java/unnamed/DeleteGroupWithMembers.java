/*
 * Asks the server to delete a group, sending its id, its escaped name and an optional list of
 * member ids. buildRequest writes one group element followed by one member entry per list item,
 * then wraps the whole. parseResponse sets success on "ok" or keeps the code element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeleteGroupWithMembers extends EcpCommand {
    public static final int commandType = 51;
    private final String memberTag = "member";
    private String groupId;
    private String groupName;
    private ArrayList members;

    public DeleteGroupWithMembers() {
    }

    /**
     * The list is held by reference, so changes made to it before buildRequest show up in the
     * request.
     */
    public DeleteGroupWithMembers(String groupId, String groupName, ArrayList memberList) {
        this.groupId = groupId;
        this.groupName = groupName;
        members = memberList;
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void parseResponse(String response) {
        AppLog.logWarn((new StringBuilder("ECP_DelGroup:")).append(response).toString());
        String result = XmlUtil.getValue(response, "result");
        if (result.equals("ok"))
            success = true;
        else
            errorCode = XmlUtil.getValue(response, "code");
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_DELGROUP.getCode();
        eventCode = EcpCommand2.ECP_CMD_DELGROUP.getCode();
        buffer.append("<group gid=\"").append(groupId).append("\" name=\"").append(XmlUtil.escapeXml(groupName)).append("\"/>");
        // With a null list only the group element is sent. Each entry is cast to String, so a list
        // holding other types fails here with ClassCastException. For ["a","b"], two
        // XmlUtil.wrap("member", ...) results follow the group element.
        if (members != null) {
            Iterator iterator = members.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                String member = (String) iterator.next();
                buffer.append(XmlUtil.wrap(memberTag, member));
            } while (true);
        }
        return wrapXml(buffer.toString());
    }
}
