package unnamed;

/**
 * Subscribes to one group. buildRequest sends an sb element with the group id and an expires value
 * of 7200. parseResponse logs the reply and records success or the error code.
 */
public final class GroupSubscribeRequest extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    public GroupSubscribeRequest() {
    }

    public GroupSubscribeRequest(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public final void parseResponse(String respXml) {
        AppLog.logWarn("ECP_GroupSubScript:" + respXml);
        String result = XmlUtil.getValue(respXml, "result");
        boolean isOk = result.equals("ok");
        if (isOk) {
            success = true;
        } else {
            errorCode = XmlUtil.getValue(respXml, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_GROUPSUBSCRIBE.getCode();
        eventCode = EcpCommand2.ECP_CMD_GROUPSUBSCRIBE.getCode();
        // The expiry is a constant, so every request asks for 7200. A null groupId is concatenated
        // as the text null.
        String requestXml = "<sb groupid=\"" + groupId + "\" expires=\"7200\"/>";
        return wrapXml(requestXml);
    }
    private String groupId;
    public static final int typeId = 80;
}
