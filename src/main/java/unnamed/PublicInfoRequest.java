/*
 * Requests details for a list of roster ids, sent with an etag, and parses the reply into
 * rosterInfo. buildRequest chooses the command code, then writes a rosterlist element with one
 * roster child per id. parseResponse records the reply's id into rosterId before checking result,
 * so that id becomes the command code of any later build on the same object.
 */
package unnamed;

import java.util.ArrayList;

public final class PublicInfoRequest extends EcpCommand {
    public static final int commandType = 131;
    public String rosterId;
    public UserListEtagXmlHandler rosterInfo = new UserListEtagXmlHandler();
    private String etag = "0";
    private ArrayList rosterIds;

    public PublicInfoRequest() {
    }

    public PublicInfoRequest(String etag, ArrayList rosterIds) {
        this.etag = etag;
        this.rosterIds = rosterIds;
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void refreshContent() {
        rosterInfo = null;
        super.refreshContent();
    }

    @Override
    public final void parseResponse(String response) {
        AppLog.logWarn((new StringBuilder("ECP_DL_ROSTERINFO_SIMPLE decodec:")).append(response).toString());
        String result = XmlUtil.getValue(response, "result");
        rosterId = XmlUtil.getValue(response, "id");
        if (result.equals("ok")) {
            success = true;
            XmlUtil.parse(rosterInfo, response);
        } else {
            errorCode = XmlUtil.getValue(response, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        // A blank or null rosterId falls back to the fixed command code.
        if (StringUtils.isNotBlank(rosterId))
            commandCode = rosterId;
        else
            commandCode = EcpCommandCode.ECP_CMD_DL_ROSTERINFO_SIMPLE.getCode();
        eventCode = EcpCommand2.ECP_CMD_DL_ROSTERINFO_SIMPLE.getCode();
        buffer.append((new StringBuilder("<rosterlist etag=\"")).append(etag).append("\" >").toString());
        if (rosterIds != null) {
            String id;
            // The loop's update clause appends each roster element after its id is read. Etag "5"
            // with ids ["a","b"] gives <rosterlist etag="5"
            // ><roster>a</roster><roster>b</roster></rosterlist>, and a null list leaves the
            // element empty.
            for (java.util.Iterator iterator = rosterIds.iterator(); iterator.hasNext(); buffer.append((new StringBuilder("<roster>")).append(id).append("</roster>").toString()))
                id = (String) iterator.next();

        }
        buffer.append("</rosterlist>");
        return wrapXml(buffer.toString());
    }
}
