package unnamed;

/**
 * Represents a group-invite notify event. buildRequest only sets the command and event codes and
 * returns null, so no body is built. parseResponse logs the raw reply and, on an ok result, reads
 * type, group name, owner, owner name and gid from the nested event element into private fields,
 * which have no getters here.
 */
public final class GmInviteNotifyEvent extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    public GmInviteNotifyEvent() {
    }

    @Override
    public final void parseResponse(String respXml) {
        AppLog.logWarn("ECP_EVENT_TYPE_GMINVITENOTIFY:" + respXml);
        String result = XmlUtil.getValue(respXml, "result");
        boolean isOk = result.equals("ok");
        if (isOk) {
            this.success = true;
            String event = XmlUtil.getValue(respXml, "event");
            type = XmlUtil.getValue(event, "type");
            name = XmlUtil.getValue(event, "gname");
            owner = XmlUtil.getValue(event, "gowner");
            ownerName = XmlUtil.getValue(event, "gownername");
            groupId = XmlUtil.getValue(event, "gid");
        } else {
            errorCode = XmlUtil.getValue(respXml, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_EVENT_TYPE_GMINVITENOTIFY.getCode();
        eventCode = EcpCommand2.ECP_EVENT_TYPE_GMINVITENOTIFY.getCode();
        return null;
    }

    /**
     * rawEvent is assigned only by this private constructor.
     */
    private GmInviteNotifyEvent(String str) {
        rawEvent = str;
    }
    private String rawEvent;
    private String name;
    private String groupId;
    private String type;
    private String ownerName;
    private String owner;
    public static final int typeId = 91;
}
