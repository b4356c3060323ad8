/*
 * Sends the same group element shape as the member-add request, under a different command code. On
 * an ok reply it passes the rsp section to RosterXmlHandler, copies the handler's rosters into
 * members and takes its groupInfo as groupMembers. A failed reply only sets errorCode.
 */
package unnamed;

import java.util.ArrayList;

public final class AddGroupRequest extends EcpCommand {
	public static final int commandId = 98;
    private String groupId;
    private String owner;
    private String rosterId;
    private String dispName;
    private String groupType;
	/**
	 * Handler filled by XmlUtil.parse; its rosters and groupInfo are read right after parse
	 * returns.
	 */
	private RosterXmlHandler groupResult = new RosterXmlHandler();
	private GroupMetaInfo groupMembers = new GroupMetaInfo();
	/**
	 * Grows through addAll, so a second ok reply on the same instance appends to the earlier
	 * members instead of replacing them.
	 */
	private ArrayList members = new ArrayList();
	
	public AddGroupRequest() {
	}
	
	public AddGroupRequest(String gid, String gowner, String rosterid, String dispname, String type) {
		groupId = gid;
		owner = gowner;
		rosterId = rosterid;
		dispName = dispname;
		groupType = type;
	}
	
	@Override
	public final int getRetryCount() {
		return commandId;
	}

	@Override
	public final void parseResponse(String xml) {
		AppLog.logWarn("ECP_AnsAddGm:" + xml);
		String result = XmlUtil.getValue(xml, "result");
		if(result.equals("ok")) {
			success = true;
            XmlUtil.parse(groupResult, XmlUtil.getValue(xml, "rsp"));
            members.addAll(groupResult.rosters);
            // Replaces the GroupMetaInfo created with the instance by the one the handler built.
            groupMembers = groupResult.groupInfo;
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_ANSADDGM.getCode();
		eventCode = EcpCommand2.ECP_CMD_ANSADDGM.getCode();
		buffer.append("<group type=\"").append(groupType).append("\" gid=\"").append(groupId);
		buffer.append("\" gowner=\"").append(XmlUtil.escapeXml(owner));
		buffer.append("\" rosterid=\"").append(rosterId).append("\" dispname=\"").append(XmlUtil.escapeXml(dispName));
		buffer.append("\"></group>");
		return wrapXml(buffer.toString());
	}
}
