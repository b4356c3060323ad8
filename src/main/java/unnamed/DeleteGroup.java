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
    public final int getType() {
        return commandType;
    }

    @Override
    public final void parseResponse(String response) {
        // The raw response is logged before parsing, so failed replies are logged too.
        AppLog.logWarn((new StringBuilder("ECP_DelGm:")).append(response).toString());
        String result = XmlUtil.extractValue(response, "result");
        // success is set only on "ok". Otherwise the "code" field goes into errorCode and success
        // is left as it was.
        if (result.equals("ok"))
            success = true;
        else
            errorCode = XmlUtil.extractField(response, "code");
    }

    @Override
    public final String buildRequest() {
        requestBuffer.setLength(0);
        requestTag = EcpCommandCode.ECP_CMD_DELGM.getCode();
        commandId = EcpCommand2.ECP_CMD_DELGM.getCode();
        requestBuffer.append("<group gid=\"").append(groupId).append("\"></group>");
        return wrapRequest(requestBuffer.toString());
    }
}
