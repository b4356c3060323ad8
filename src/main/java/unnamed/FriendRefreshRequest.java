/*
 * Downloads a roster batch with no request body. On an "ok" reply, parseResponse sets hasMore from
 * the rsp element and parses entries into rosterResult; otherwise it keeps the code element in
 * errorCode.
 */
package unnamed;

public final class FriendRefreshRequest extends EcpCommand {
    public static final int commandType = 12;
    /**
     * Stays false on a failed reply, since only the "ok" branch sets it.
     */
    public boolean hasMore = false;
    public RosterBatch rosterResult = new RosterBatch();

    public FriendRefreshRequest() {
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void refreshContent() {
        // Drops rosterResult before the base refresh, so read it first.
        rosterResult = null;
        super.refreshContent();
    }

    @Override
    public final void parseResponse(String response) {
        String result = XmlUtil.getValue(response, "result");
        if (result.equals("ok")) {
            success = true;
            String rsp = XmlUtil.getValue(response, "rsp");
            hasMore = StringUtils.parseBoolean(rsp);
            XmlUtil.parse(rosterResult, response);
        } else {
            errorCode = XmlUtil.getValue(response, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_DLROSTER.getCode();
        eventCode = EcpCommand2.ECP_CMD_DLROSTER.getCode();
        // There is no body: wrapRequest gets null and buffer is only cleared.
        return wrapXml(null);
    }
}
