package unnamed;

public final class ContactSyncRequest extends EcpCommand {
    public static final int commandType = 130;
    public String responseEtag;
    /**
     * "0" is sent when the no-argument constructor is used.
     */
    private String etag = "0";
    public GroupOprXmlHandler groupList = new GroupOprXmlHandler();

    private String buildRequestBody() {
        requestBuffer.append((new StringBuilder("<etag>")).append(etag).append("</etag>").toString());
        return wrapRequest(requestBuffer.toString());
    }

    public ContactSyncRequest() {
    }

    public ContactSyncRequest(String etag) {
        this.etag = etag;
    }

    @Override
    public final int getType() {
        return commandType;
    }

    @Override
    public final void release() {
        // parseResponse passes groupList to the parser, so release must come only after the
        // response has been parsed.
        groupList = null;
        super.release();
    }

    @Override
    public final void parseResponse(String response) {
        AppLog.logWarn((new StringBuilder("ECP_DlGroupList decodec:")).append(response).toString());
        String result = XmlUtil.extractValue(response, "result");
        if (result.equals("ok")) {
            success = true;
            // responseEtag is set only on success. On failure it keeps its previous value.
            responseEtag = XmlUtil.extractValue(response, "etag");
            XmlUtil.parseXml(groupList, response);
        } else {
            errorCode = XmlUtil.extractField(response, "code");
        }
    }

    @Override
    public final String buildRequest() {
        requestBuffer.setLength(0);
        requestTag = EcpCommandCode.ECP_CMD_DL_GROUPLIST.getCode();
        commandId = EcpCommand2.ECP_CMD_DL_GROUPLIST.getCode();
        requestBuffer.append((new StringBuilder("<etag>")).append(etag).append("</etag>").toString());
        wrapRequest(requestBuffer.toString());
        return requestBuffer.toString();
    }
}
