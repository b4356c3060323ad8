package unnamed;

public final class FriendRefreshRequest extends EcpCommand {
    public static final int commandType = 12;
    public boolean hasMore = false;
    public RosterBatch rosterResult = new RosterBatch();

    public FriendRefreshRequest() {
    }

    @Override
    public final int getType() {
        return commandType;
    }

    @Override
    public final void release() {
        // rosterResult is needed by parseResponse, so release only after the reply is parsed.
        rosterResult = null;
        super.release();
    }

    @Override
    public final void parseResponse(String response) {
        String result = XmlUtil.extractValue(response, "result");
        if (result.equals("ok")) {
            success = true;
            String rsp = XmlUtil.extractField(response, "rsp");
            // hasMore comes from the "rsp" field, is updated only on success, and starts false.
            hasMore = StringUtils.parseBoolean(rsp);
            XmlUtil.parseXml(rosterResult, response);
        } else {
            errorCode = XmlUtil.extractField(response, "code");
        }
    }

    @Override
    public final String buildRequest() {
        requestBuffer.setLength(0);
        requestTag = EcpCommandCode.ECP_CMD_DLROSTER.getCode();
        commandId = EcpCommand2.ECP_CMD_DLROSTER.getCode();
        // There is no body: wrapRequest gets null and requestBuffer is only cleared.
        return wrapRequest(null);
    }
}
