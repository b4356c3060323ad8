/*
 * Only decodes a message carrying a group id and a roster id. buildRequest returns null, and
 * parseResponse copies gid and rosterid without looking at result, so success is never set here.
 */
package unnamed;

public final class DeleteGroupMemberEvent extends EcpCommand {
    public static final int commandType = 94;
    public String groupId;
    public String rosterId;

    public DeleteGroupMemberEvent() {
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void parseResponse(String response) {
        AppLog.logWarn((new StringBuilder("ECP_DelGmMberEvent:")).append(response).toString());
        groupId = XmlUtil.getValue(response, "gid");
        rosterId = XmlUtil.getValue(response, "rosterid");
    }

    @Override
    public final String buildRequest() {
        return null;
    }
}
