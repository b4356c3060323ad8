/*
 * Sends a group element that always carries gid and adds name, bulletin, subject and display-name
 * attributes only for the values given. Each reply is logged, and the request records success when
 * the result is ok, or the reply's code otherwise.
 */
package unnamed;

public final class ModifyGroupInfoRequest extends EcpCommand {

    public static final int TYPE = 87;

    private String gid;
    private String gname;
    private String bulletin;
    private String subject;
    /**
     * Fields left null are left out of the request, so one call can change a single property.
     */
    private String dispName;

    public ModifyGroupInfoRequest() {
    }

    public ModifyGroupInfoRequest(String gid, String gname, String bulletin, String subject, String dispName) {
        this.gid = gid;
        this.gname = gname;
        this.bulletin = bulletin;
        this.subject = subject;
        this.dispName = dispName;
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        AppLog.logDebug((new StringBuilder("ECP_ModGm:")).append(xml).toString());
        if (XmlUtil.getValue(xml, "result").equals("ok")) {
            success = true;
        } else {
            errorCode = XmlUtil.getValueOrEmpty(xml, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_MODGM.getCode();
        eventCode = EcpCommand2.ECP_CMD_MODGM.getCode();
        // Unlike the optional attributes, gid is always written and is not escaped.
        buffer.append("<group gid=\"").append(gid).append("\"");
        // Inclusion is decided by a null check, not an emptiness check: an empty string is still
        // sent, so gname "" yields gname="".
        if (gname != null) {
            buffer.append(" gname=\"").append(XmlUtil.escapeXml(gname)).append("\"");
        }
        if (bulletin != null) {
            buffer.append(" bulletin=\"").append(XmlUtil.escapeXml(bulletin)).append("\"");
        }
        if (subject != null) {
            buffer.append(" subject=\"").append(XmlUtil.escapeXml(subject)).append("\"");
        }
        if (dispName != null) {
            buffer.append(" dispname=\"").append(XmlUtil.escapeXml(dispName)).append("\"");
        }
        buffer.append("></group>");
        return wrapXml(buffer.toString());
    }
}
