package unnamed;

/**
 * Handles a new-roster-member event. It logs the reply and hands it to XmlUtil.parse with the
 * roster handler; buildRequest only sets codes and returns null.
 */
public final class GmNewRosterEvent extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    @Override
    public final void refreshContent() {
        roster = null;
        super.refreshContent();
    }

    @Override
    public final void parseResponse(String respXml) {
        AppLog.logWarn("ECP_GmNewRosterInto:" + respXml);
        XmlUtil.parse(roster, respXml);
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_EVENT_TYPE_GMNEWROSTERINTO.getCode();
        eventCode = EcpCommand2.ECP_EVENT_TYPE_GMNEWROSTERINTO.getCode();
        return null;
    }

    /**
     * Public, so callers read the parsed roster from this handler after parseResponse;
     * refreshContent sets it to null.
     */
    public ClusterRosterXmlHandler roster = new ClusterRosterXmlHandler();
    public ImMessage pubInfo;
    public static final int typeId = 92;
}
