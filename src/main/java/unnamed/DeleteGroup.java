/*
 * Asks the server to delete a group by id. buildRequest sends a single group element, and
 * parseResponse sets success on "ok" or otherwise copies the code element into errorCode.
 */
package unnamed;

public final class DeleteGroup extends EcpCommand {
    public static final int commandType = 86;
    private String groupId;

    public DeleteGroup() {
    }

    public DeleteGroup(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void parseResponse(String response) {
        AppLog.logWarn((new StringBuilder("ECP_DelGm:")).append(response).toString());
        String result = XmlUtil.getValue(response, "result");
        if (result.equals("ok"))
            success = true;
        else
            errorCode = XmlUtil.getValue(response, "code");
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_DELGM.getCode();
        eventCode = EcpCommand2.ECP_CMD_DELGM.getCode();
        // groupId goes into the gid attribute without escapeXml, so it must not contain quotes or
        // angle brackets.
        buffer.append("<group gid=\"").append(groupId).append("\"></group>");
        return wrapXml(buffer.toString());
    }
}
