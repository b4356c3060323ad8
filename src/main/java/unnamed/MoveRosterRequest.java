/*
 * Sends a roster element with an entry's current group, name and index, its target group, name and
 * index, and the caller-supplied body text inside. Each reply is logged, and the request records
 * success when the result is ok, or the reply's code otherwise.
 */
package unnamed;

public final class MoveRosterRequest extends EcpCommand {

    public static final int TYPE = 48;

    public String currentGid;
    public String currentName;
    public String currentIndexId;
    public String newGid;
    public String newName;
    public String newIndexId;
    /**
     * Neither constructor sets this; StringBuilder appends a null body as the text null, so
     * callers assign it before buildRequest.
     */
    public String body;

    public MoveRosterRequest() {
    }

    public MoveRosterRequest(String currentGid, String currentName, String currentIndexId, String newGid, String newName, String newIndexId) {
        this.currentGid = currentGid;
        this.currentName = currentName;
        this.currentIndexId = currentIndexId;
        this.newGid = newGid;
        this.newName = newName;
        this.newIndexId = newIndexId;
        // With no target group the target index is blanked: newGid "" and newIndexId "5" store
        // newIndexId as "".
        if (StringUtils.isEmpty(this.newGid)) {
            this.newIndexId = "";
        } else {
            this.newIndexId = newIndexId;
        }
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        AppLog.logDebug((new StringBuilder("ECP_MoveRoster:")).append(xml).toString());
        if (XmlUtil.getValue(xml, "result").equals("ok")) {
            success = true;
        } else {
            errorCode = XmlUtil.getValueOrEmpty(xml, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_MOVEROSTER.getCode();
        eventCode = EcpCommand2.ECP_CMD_MOVEROSTER.getCode();
        // Only the two names are escaped; the group ids and index ids are written as given.
        buffer.append("<roster current_gid=\"").append(currentGid)
                .append("\" current_name=\"").append(XmlUtil.escapeXml(currentName))
                .append("\" current_indexid=\"").append(currentIndexId)
                .append("\" new_gid=\"").append(newGid)
                .append("\" new_name=\"").append(XmlUtil.escapeXml(newName))
                .append("\" new_indexid=\"").append(newIndexId).append("\">");
        buffer.append(body);
        buffer.append("</roster>");

        return wrapXml(buffer.toString());
    }
}
