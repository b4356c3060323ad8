/*
 * Sends a group element asking to add a roster entry to a group. On an ok reply it reads the new
 * member id from the rsp section; any other reply leaves its code in errorCode.
 */
package unnamed;

public final class AddGroupMemberRequest extends EcpCommand {
	public static final int commandId = 90;
    private String gid;
    private String owner;
    private String rosterId;
    private String dispName;
    private String type;
    /**
     * Set only by an ok reply, from the id inside rsp; it stays null otherwise.
     */
    public String memberId;
	
	public AddGroupMemberRequest() {
	}
	
	public AddGroupMemberRequest(String gid, String gowner, String rosterid, String dispname, String type) {
		this.gid = gid;
		owner = gowner;
		rosterId = rosterid;
		dispName = dispname;
		this.type = type;
	}
	
	@Override
	public final int getRetryCount() {
		return commandId;
	}

	/**
	 * Adds nothing beyond the inherited refresh, so memberId is not cleared here.
	 */
	@Override
	public final void refreshContent() {
		super.refreshContent();
	}
	
	@Override
	public final void parseResponse(String xml) {
		// Every reply is logged at warn level before it is parsed.
		AppLog.logWarn("ECP_AnsAddGmmber:" + xml);
		String result = XmlUtil.getValue(xml, "result");
		if(result.equals("ok")) {
			success = true;
			String rsp = XmlUtil.getValue(xml, "rsp");
			// id is looked up within the rsp text rather than the whole reply.
			memberId = XmlUtil.getValue(rsp, "id");
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_ANSADDGMMBER.getCode();
		eventCode = EcpCommand2.ECP_CMD_ANSADDGMMBER.getCode();
		// owner and dispName are escaped; type, gid and rosterId are written as given.
		buffer.append("<group type=\"").append(type).append("\" gid=\"").append(gid);
		buffer.append("\" gowner=\"").append(XmlUtil.escapeXml(owner));
		buffer.append("\" rosterid=\"").append(rosterId).append("\" dispname=\"").append(XmlUtil.escapeXml(dispName));
		buffer.append("\"></group>");
		return wrapXml(buffer.toString());
	}
}
