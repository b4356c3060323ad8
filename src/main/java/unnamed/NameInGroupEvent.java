/*
 * Decodes a notice of a member's display name in a group: parseResponse logs the reply, sets
 * success without checking any result, and copies gid, dispname and rosterid. buildRequest returns
 * null. ModifyGroupEvent creates one when its cmd is name_in_group.
 */
package unnamed;

public final class NameInGroupEvent extends EcpCommand {

    public static final int TYPE = 149;

    public String gid;
    public String dispName;
    public String rosterId;

    public NameInGroupEvent() {
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        AppLog.logDebug((new StringBuilder("ECP_Name_in_group_Event:")).append(xml).toString());
        success = true;
        gid = XmlUtil.getValue(xml, "gid");
        dispName = XmlUtil.getValue(xml, "dispname");
        rosterId = XmlUtil.getValue(xml, "rosterid");
    }

    @Override
    public final String buildRequest() {
        return null;
    }
}
