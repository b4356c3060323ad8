package unnamed;

/**
 * Requests details of one group by id. buildRequest sends a group element with that id and uses
 * cmdName as the command code when one is given. parseResponse always records the returned id in
 * groupId. On an ok result it then feeds the reply to the GroupXmlHandler in groupInfo; otherwise
 * it stores the error code.
 */
public final class GroupInfoRequest extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    public GroupInfoRequest() {
    }

    public GroupInfoRequest(String gid) {
        requestGroupId = gid;
        // The one-argument form leaves cmdName null, so the default group-info command code is
        // used.
        cmdName = null;
    }

    public GroupInfoRequest(String gid, String cmdName) {
        requestGroupId = gid;
        this.cmdName = cmdName;
    }

    @Override
    public final void refreshContent() {
        groupInfo = null;

        super.refreshContent();
    }

    @Override
    public final void parseResponse(String respXml) {
        AppLog.logWarn("ECP_GroupInfo:" + respXml);
        String result = XmlUtil.getValue(respXml, "result");
        // groupId is read before the result check, so it is set even when the reply is not ok.
        groupId = XmlUtil.getValue(respXml, "id");
        boolean isOk = result.equals("ok");
        if (isOk) {
            success = true;
            XmlUtil.parse(groupInfo, respXml);
        } else {
            errorCode = XmlUtil.getValue(respXml, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        // A null or empty cmdName falls back to the default code. Otherwise cmdName is sent as the
        // command code exactly as given, while eventCode stays the group-info value.
        if (StringUtils.isEmpty(cmdName)) {
            commandCode = EcpCommandCode.ECP_CMD_GROUPINFO.getCode();
        } else {
            commandCode = cmdName;
        }
        eventCode = EcpCommand2.ECP_CMD_GROUPINFO.getCode();
        String requestXml = "<group id=\"" + requestGroupId + "\"/>";
        return wrapXml(requestXml);
    }
    public String groupId = null;
    public GroupXmlHandler groupInfo = new GroupXmlHandler();
    private String requestGroupId;
    private String cmdName;
    public static final int typeId = 79;
}
