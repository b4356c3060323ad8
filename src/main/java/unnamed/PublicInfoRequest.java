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
    public final int getType() {
        return commandType;
    }

    @Override
    public final void release() {
        rosterInfo = null;
        super.release();
    }

    @Override
    public final void parseResponse(String response) {
        AppLog.logWarn((new StringBuilder("ECP_DL_ROSTERINFO_SIMPLE decodec:")).append(response).toString());
        String result = XmlUtil.extractValue(response, "result");
        // rosterId is read before the result check, so it is set on failure too. A later
        // buildRequest then uses it as the tag.
        rosterId = XmlUtil.extractValue(response, "id");
        if (result.equals("ok")) {
            success = true;
            XmlUtil.parseXml(rosterInfo, response);
        } else {
            errorCode = XmlUtil.extractField(response, "code");
        }
    }

    @Override
    public final String buildRequest() {
        requestBuffer.setLength(0);
        // The tag is rosterId when it has text, otherwise the fixed command code.
        if (StringUtils.hasText(rosterId))
            requestTag = rosterId;
        else
            requestTag = EcpCommandCode.ECP_CMD_DL_ROSTERINFO_SIMPLE.getCode();
        commandId = EcpCommand2.ECP_CMD_DL_ROSTERINFO_SIMPLE.getCode();
        requestBuffer.append((new StringBuilder("<rosterlist etag=\"")).append(etag).append("\" >").toString());
        if (rosterIds != null) {
            String id;
            // The loop header appends each id after reading it. For example, ids ["a","b"] with
            // etag "0" give <rosterlist etag="0"
            // ><roster>a</roster><roster>b</roster></rosterlist>. A null list gives an empty
            // rosterlist.
            for (java.util.Iterator iterator = rosterIds.iterator(); iterator.hasNext(); requestBuffer.append((new StringBuilder("<roster>")).append(id).append("</roster>").toString()))
                id = (String) iterator.next();

        }
        requestBuffer.append("</rosterlist>");
        return wrapRequest(requestBuffer.toString());
    }
}
