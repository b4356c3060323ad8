package unnamed;

public final class FriendListRequest extends EcpCommand {
    public static final int commandType = 13;
    public String responseEtag;
    /**
     * "0" is sent when the no-argument constructor is used.
     */
    private String etag = "0";
    public RosterData addressList = new RosterData();

    public FriendListRequest() {
    }

    public FriendListRequest(String etag) {
        this.etag = etag;
    }

    @Override
    public final int getType() {
        return commandType;
    }

    @Override
    public final void release() {
        // parseResponse fills addressList, so release only after parsing.
        addressList = null;
        super.release();
    }

    @Override
    public final void parseResponse(String response) {
        String result = XmlUtil.extractValue(response, "result");
        if (result.equals("ok")) {
            success = true;
            // responseEtag holds the server etag from a successful reply. The etag that was sent
            // is not changed.
            responseEtag = XmlUtil.extractValue(response, "etag");
            XmlUtil.parseXml(addressList, response);
        } else {
            errorCode = XmlUtil.extractField(response, "code");
        }
    }

    @Override
    public final String buildRequest() {
        requestBuffer.setLength(0);
        requestTag = EcpCommandCode.ECP_CMD_DLADDRESSLIST.getCode();
        commandId = EcpCommand2.ECP_CMD_DLADDRESSLIST.getCode();
        // The body is built in its own buffer, and requestBuffer is only cleared.
        StringBuffer body = new StringBuffer();
        body.append("<etag>").append(etag).append("</etag>");
        return wrapRequest(body.toString());
    }
}
