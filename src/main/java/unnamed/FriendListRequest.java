/*
 * Downloads the address list newer than an etag. buildRequest sends the etag from its own buffer.
 * On "ok", parseResponse stores the reply's etag in responseEtag and parses the list into
 * addressList; otherwise it copies the code element into errorCode.
 */
package unnamed;

public final class FriendListRequest extends EcpCommand {
    public static final int commandType = 13;
    /**
     * Kept apart from etag, so the request's own etag stays as sent and the caller must carry
     * responseEtag into the next request.
     */
    public String responseEtag;
    private String etag = "0";
    public UserOprXmlHandler addressList = new UserOprXmlHandler();

    public FriendListRequest() {
    }

    public FriendListRequest(String etag) {
        this.etag = etag;
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void refreshContent() {
        addressList = null;
        super.refreshContent();
    }

    @Override
    public final void parseResponse(String response) {
        String result = XmlUtil.getValue(response, "result");
        if (result.equals("ok")) {
            success = true;
            responseEtag = XmlUtil.getValue(response, "etag");
            XmlUtil.parse(addressList, response);
        } else {
            errorCode = XmlUtil.getValue(response, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_DLADDRESSLIST.getCode();
        eventCode = EcpCommand2.ECP_CMD_DLADDRESSLIST.getCode();
        // The body is built in its own buffer, and buffer is only cleared.
        StringBuffer body = new StringBuffer();
        body.append("<etag>").append(etag).append("</etag>");
        return wrapXml(body.toString());
    }
}
