/*
 * Requests roster group details newer than an etag and parses them into rosterGroupInfo.
 * buildRequest clears the inherited buffer, sets both codes and wraps one etag element.
 * parseResponse sets success and parses only when result is "ok"; otherwise it stores the code
 * element in errorCode. Unlike the group list request, the reply's etag is not kept.
 */
package unnamed;

public final class ContactUpdateRequest extends EcpCommand {
    public static final int commandType = 132;
    private String etag = "0";
    public GroupListEtagXmlHandler rosterGroupInfo = new GroupListEtagXmlHandler();

    public ContactUpdateRequest() {
    }

    public ContactUpdateRequest(String etag) {
        this.etag = etag;
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void refreshContent() {
        // After this, a later parseResponse would hand null to XmlUtil.parse, so read
        // rosterGroupInfo first.
        rosterGroupInfo = null;
        super.refreshContent();
    }

    @Override
    public final void parseResponse(String response) {
        AppLog.logWarn((new StringBuilder("ECP_Dl_RosterGroup_Info decodec:")).append(response).toString());
        String result = XmlUtil.getValue(response, "result");
        if (result.equals("ok")) {
            success = true;
            XmlUtil.parse(rosterGroupInfo, response);
        } else {
            errorCode = XmlUtil.getValue(response, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_DL_ROSTERGROUP_INFO.getCode();
        eventCode = EcpCommand2.ECP_CMD_DL_ROSTERGROUP_INFO.getCode();
        buffer.append((new StringBuilder("<etag>")).append(etag).append("</etag>").toString());
        return wrapXml(buffer.toString());
    }
}
