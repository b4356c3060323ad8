package unnamed;

/**
 * Holds a group-join event in public fields. They are filled either by the four-argument
 * constructor or by parseResponse, which reads gname, rosterid, dispname and gid straight from the
 * top level of the reply.
 */
public final class GmJoinEvent extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    public GmJoinEvent() {
    }

    public GmJoinEvent(String name, String rosterId, String dispName, String groupId) {
        this.name = name;
        this.rosterId = rosterId;
        this.dispName = dispName;
        this.groupId = groupId;
    }

    @Override
    public final void parseResponse(String respXml) {
        AppLog.logWarn("ECP_GmJoin:" + respXml);
        name = XmlUtil.getValue(respXml, "gname");
        rosterId = XmlUtil.getValue(respXml, "rosterid");
        dispName = XmlUtil.getValue(respXml, "dispname");
        groupId = XmlUtil.getValue(respXml, "gid");
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_EVENT_TYPE_GMJOIN.getCode();
        eventCode = EcpCommand2.ECP_EVENT_TYPE_GMJOIN.getCode();
        return null;
    }

    public String name;
    public String rosterId;
    public String dispName;
    public String groupId;
    public static final int typeId = 97;
}
