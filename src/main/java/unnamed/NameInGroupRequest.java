/*
 * Sends a group element that sets a display name within a group, with gid, owner and display-name
 * attributes only for non-null values. Each reply is logged, and the request records success when
 * the result is ok, or the reply's code otherwise.
 */
package unnamed;

public final class NameInGroupRequest extends EcpCommand {

    public static final int TYPE = 148;

    public String gid;
    public String owner;
    public String dispName;

    public NameInGroupRequest() {
    }

    public NameInGroupRequest(String gid, String owner, String dispName) {
        this.gid = gid;
        this.owner = owner;
        this.dispName = dispName;
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        AppLog.logDebug((new StringBuilder("ECP_Name_in_group:")).append(xml).toString());
        if (XmlUtil.getValue(xml, "result").equals("ok")) {
            success = true;
        } else {
            errorCode = XmlUtil.getValueOrEmpty(xml, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_NAME_IN_GROUP.getCode();
        eventCode = EcpCommand2.ECP_CMD_NAME_IN_GROUP.getCode();
        buffer.append("<group");
        // The same escaped gid goes out twice, as gid and as groupgid: gid "12" gives gid="12"
        // groupgid="12".
        if (gid != null) {
            buffer.append(" gid=\"").append(XmlUtil.escapeXml(gid)).append("\"");
            buffer.append(" groupgid=\"").append(XmlUtil.escapeXml(gid)).append("\"");
        }
        if (owner != null) {
            buffer.append(" gowner=\"").append(XmlUtil.escapeXml(owner)).append("\"");
        }
        if (dispName != null) {
            buffer.append(" dispname=\"").append(XmlUtil.escapeXml(dispName)).append("\"");
        }
        // With every field null the body is just <group></group>.
        buffer.append("></group>");
        return wrapXml(buffer.toString());
    }
}
