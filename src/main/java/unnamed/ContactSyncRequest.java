/*
 * Asks the server for the group list newer than a given etag and reads the answer. buildRequest
 * fills the inherited buffer with one etag element and sets both command codes. On an "ok" reply,
 * parseResponse marks success, keeps the returned etag in responseEtag and feeds the whole
 * response to groupList; otherwise it copies the code element into errorCode. refreshContent drops
 * groupList, so it belongs after the parsed data has been read.
 */
package unnamed;

public final class ContactSyncRequest extends EcpCommand {
    public static final int commandType = 130;
    public String responseEtag;
    /**
     * Default used by the no-argument constructor, so such a request sends <etag>0</etag>.
     */
    private String etag = "0";
    public GroupOprXmlHandler groupList = new GroupOprXmlHandler();

    private String buildRequestBody() {
        buffer.append((new StringBuilder("<etag>")).append(etag).append("</etag>").toString());
        return wrapXml(buffer.toString());
    }

    public ContactSyncRequest() {
    }

    public ContactSyncRequest(String etag) {
        this.etag = etag;
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void refreshContent() {
        groupList = null;
        super.refreshContent();
    }

    @Override
    public final void parseResponse(String response) {
        AppLog.logWarn((new StringBuilder("ECP_DlGroupList decodec:")).append(response).toString());
        String result = XmlUtil.getValue(response, "result");
        if (result.equals("ok")) {
            success = true;
            responseEtag = XmlUtil.getValue(response, "etag");
            XmlUtil.parse(groupList, response);
        } else {
            errorCode = XmlUtil.getValue(response, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_DL_GROUPLIST.getCode();
        eventCode = EcpCommand2.ECP_CMD_DL_GROUPLIST.getCode();
        buffer.append((new StringBuilder("<etag>")).append(etag).append("</etag>").toString());
        wrapXml(buffer.toString());
        return buffer.toString();
    }
}
