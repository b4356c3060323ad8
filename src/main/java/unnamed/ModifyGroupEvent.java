/*
 * Decodes a group-change notification. When the cmd value is name_in_group, it hands the whole XML
 * to a NameInGroupEvent kept in nameInGroup; otherwise it fills gid, gname, bulletin and subject
 * directly. buildRequest returns null.
 */
package unnamed;

public final class ModifyGroupEvent extends EcpCommand {

    public static final int TYPE = 126;

    public String cmd;
    public String gid;
    public String gname;
    public String bulletin;
    public String subject;
    public NameInGroupEvent nameInGroup;

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        AppLog.logDebug((new StringBuilder("ECP_ModGmEvent:")).append(xml).toString());
        cmd = XmlUtil.getValue(xml, "cmd");
        // Only this branch sets nameInGroup; in the other branch it stays null and the four group
        // fields are filled instead.
        if (StringUtils.nullToEmpty(cmd).equals("name_in_group")) {
            nameInGroup = new NameInGroupEvent();
            nameInGroup.parseResponse(xml);
            return;
        } else {
            gid = XmlUtil.getValue(xml, "gid");
            gname = XmlUtil.getValue(xml, "gname");
            bulletin = XmlUtil.getValue(xml, "bulletin");
            subject = XmlUtil.getValue(xml, "subject");
            return;
        }
    }

    @Override
    public final String buildRequest() {
        return null;
    }
}
