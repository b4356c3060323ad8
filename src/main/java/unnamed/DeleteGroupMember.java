/*
 * Asks the server to remove one roster member from a group, given by group id, group owner and
 * roster id. buildRequest writes these as attributes of a group element, and parseResponse records
 * success or errorCode.
 */
package unnamed;

import android.text.TextUtils;

public final class DeleteGroupMember extends EcpCommand {
    public static final int commandType = 93;
    private String groupId;
    private String owner;
    private String rosterId;

    public DeleteGroupMember() {
    }

    public DeleteGroupMember(String groupId, String groupOwner, String rosterId) {
        this.groupId = groupId;
        owner = groupOwner;
        this.rosterId = rosterId;
        // A null or empty owner becomes "", so an object from this constructor sends gowner="" and
        // escapeXml never receives null.
        if (TextUtils.isEmpty(owner))
            owner = "";
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void parseResponse(String response) {
        AppLog.logWarn((new StringBuilder("ECP_DelGmMber:")).append(response).toString());
        String result = XmlUtil.getValue(response, "result");
        if (result.equals("ok"))
            success = true;
        else
            errorCode = XmlUtil.getValue(response, "code");
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_DELGMMBER.getCode();
        eventCode = EcpCommand2.ECP_CMD_DELGMMBER.getCode();
        // Only owner is escaped; groupId and rosterId are inserted as given.
        buffer.append("<group gid=\"").append(groupId).append("\" gowner=\"").append(XmlUtil.escapeXml(owner)).append("\" rosterid=\"").append(rosterId).append("\"></group>");
        return wrapXml(buffer.toString());
    }
}
