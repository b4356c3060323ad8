package unnamed;

/**
 * Parses a group-invited event. The reply is logged, then type, group name, owner, owner name and
 * gid are read from its event element into public fields.
 */
public final class GmInvitedEvent extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    @Override
    public final void parseResponse(String respXml) {
        AppLog.logWarn("ECP_GmInvited:" + respXml);
        String event = XmlUtil.getValue(respXml, "event");
        type = XmlUtil.getValue(event, "type");
        name = XmlUtil.getValue(event, "gname");
        owner = XmlUtil.getValue(event, "gowner");
        ownerName = XmlUtil.getValue(event, "gownername");
        groupId = XmlUtil.getValue(event, "gid");
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_EVENT_TYPE_GMINVITED.getCode();
        eventCode = EcpCommand2.ECP_EVENT_TYPE_GMINVITED.getCode();
        return null;
    }

    public String type;
    public String name;
    public String owner;
    public String ownerName;
    public String groupId;
    public static final int typeId = 89;
}
