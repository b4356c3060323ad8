/*
 * Creates a group chat. The request proposes a gid generated when the instance is created,
 * together with type, name, display name, bulletin and subject, and an ok reply's gid is kept in
 * resultGid.
 */
package unnamed;

public final class CreateGroupChatRequest extends EcpCommand {
	public static final int commandId = 85;
	/**
	 * Generated once per instance, so building the same request twice sends the same gid; a
	 * different gid needs a new instance.
	 */
	private String generatedGid = IdGenerator.randomUuidNoDashes();
	private String type;
	private String name;
	private String dispName;
	private String bulletin;
	private String subject;
	/**
	 * Read from the reply's gid; null until an ok reply arrives.
	 */
	public String resultGid;
	
	public CreateGroupChatRequest() {
	}
	
	public CreateGroupChatRequest(String type, String name, String dispName, String bulletin, String subject) {
		this.type = type;
		this.name = name;
		this.dispName = dispName;
		this.bulletin = bulletin;
		this.subject = subject;
	}

	@Override
	public final int getRetryCount() {
		return commandId;
	}

	@Override
	public final void parseResponse(String xml) {
		AppLog.logWarn("ECP_CreatGm:" + xml);
		String result = XmlUtil.getValue(xml, "result");
		if(result.equals("ok")) {
			success = true;
			resultGid = XmlUtil.getValue(xml, "gid");
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_CREATGM.getCode();
		eventCode = EcpCommand2.ECP_CMD_CREATGM.getCode();
		buffer.append("<group gid=\"").append(generatedGid).append("\" type=\"");
		buffer.append(type).append("\" gname=\"").append(XmlUtil.escapeXml(name));
		// All four free-text fields pass through escapeXml; gid and type do not.
		buffer.append("\" dispname=\"").append(XmlUtil.escapeXml(dispName)).append("\" bulletin=\"");
		buffer.append(XmlUtil.escapeXml(bulletin)).append("\" subject=\"").append(XmlUtil.escapeXml(subject)).append("\"></group>");
		return wrapXml(buffer.toString());
	}
}
