package unnamed;

/**
 * Carries a group-join notify with the same four fields as the join event, but keeps them private.
 * It overwrites them from gname, rosterid, dispname and gid only when the reply's result is ok.
 * Otherwise it stores the error code and keeps the constructor values.
 */
public final class GmJoinNotifyRequest extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    public GmJoinNotifyRequest() {
    }

    public GmJoinNotifyRequest(String name, String rosterId, String dispName, String groupId) {
        this.name = name;
        this.rosterId = rosterId;
        this.dispName = dispName;
        this.groupId = groupId;
    }

    @Override
    public final void parseResponse(String respXml) {
        AppLog.logWarn("ECP_GmJoin:" + respXml);
        String result = XmlUtil.getValue(respXml, "result");
        boolean isOk = result.equals("ok");
        if (isOk) {
            success = true;
            name = XmlUtil.getValue(respXml, "gname");
            rosterId = XmlUtil.getValue(respXml, "rosterid");
            dispName = XmlUtil.getValue(respXml, "dispname");
            groupId = XmlUtil.getValue(respXml, "gid");
        } else {
            errorCode = XmlUtil.getValue(respXml, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_EVENT_TYPE_GMJOINNOTIFY.getCode();
        eventCode = EcpCommand2.ECP_EVENT_TYPE_GMJOINNOTIFY.getCode();
        // Returns null after setting the codes, so this command builds no body of its own.
        return null;
    }

    private String name;
    private String rosterId;
    private String dispName;
    private String groupId;
    public static final int typeId = 99;
}
