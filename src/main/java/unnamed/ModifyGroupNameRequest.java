/*
 * Sends a group element with a gid and a new name. Every reply is logged at debug level, and the
 * request records success when the result is ok, or the reply's code otherwise.
 */
package unnamed;

public final class ModifyGroupNameRequest extends EcpCommand {

    public static final int TYPE = 50;

    private String gid;
    private String name;

    public ModifyGroupNameRequest() {
    }

    /**
     * The default constructor leaves gid and name null.
     */
    public ModifyGroupNameRequest(String gid, String name) {
        this.gid = gid;
        this.name = name;
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        AppLog.logDebug((new StringBuilder("ECP_ModGroup:")).append(xml).toString());
        if (XmlUtil.getValue(xml, "result").equals("ok")) {
            success = true;
        } else {
            errorCode = XmlUtil.getValueOrEmpty(xml, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_MODGROUP.getCode();
        eventCode = EcpCommand2.ECP_CMD_MODGROUP.getCode();
        // Both attributes are always present; only name is escaped, so gid must hold no XML
        // special characters.
        buffer.append("<group gid=\"")
                .append(gid)
                .append("\" name=\"")
                .append(XmlUtil.escapeXml(name))
                .append("\"/>");

        return wrapXml(buffer.toString());
    }
}
