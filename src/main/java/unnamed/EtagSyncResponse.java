/*
 * Downloads roster information newer than an etag and parses it into rosterInfo. buildRequest
 * sends the etag through the three-argument wrapXml. On an "ok" reply, parseResponse overwrites
 * etag with the returned one before parsing, so building again from the same object asks only for
 * later changes.
 */
package unnamed;

public final class EtagSyncResponse extends EcpCommand {
    public static final int commandType = 125;
    public UserListXmlHandler rosterInfo = new UserListXmlHandler();
    /**
     * Defaults to an empty string here, not "0" as in the other etag requests.
     */
    public String etag = "";

    public EtagSyncResponse() {
    }

    public EtagSyncResponse(String etag) {
        this.etag = etag;
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void refreshContent() {
        // Drops the parsed roster data; parseResponse after this would hand null to XmlUtil.parse.
        rosterInfo = null;
        super.refreshContent();
    }

    @Override
    public final void parseResponse(String response) {
        String result = XmlUtil.getValue(response, "result");
        if (result.equals("ok")) {
            success = true;
            etag = XmlUtil.getValue(response, "etag");
            XmlUtil.parse(rosterInfo, response);
        } else {
            errorCode = XmlUtil.getValue(response, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_DLROSTERINFO.getCode();
        eventCode = EcpCommand2.ECP_CMD_DLROSTERINFO.getCode();
        StringBuffer body = new StringBuffer();
        body.append("<etag>").append(etag).append("</etag>");
        // This uses buildEnvelope with "ver" and "0" rather than wrapRequest. buffer is
        // cleared but not used for the body.
        return wrapXml("ver", "0", body.toString());
    }
}
