/*
 * Creates a group with a gid and name supplied by the caller, sending a self-closed group element.
 * Every reply is logged, and the class records success or the error code.
 */
package unnamed;

public final class CreateGroupRequest extends EcpCommand {
	public static final int commandId = 49;
	private String gid;
	private String name;
	
	public CreateGroupRequest() {
	}
	
	public CreateGroupRequest(String gid, String name) {
		this.gid = gid;
		this.name = name;
	}

	@Override
	public final int getRetryCount() {
		return commandId;
	}

	@Override
	public final void parseResponse(String xml) {
		AppLog.logWarn("ECP_CreatGroup:" + xml);
		String result = XmlUtil.getValue(xml, "result");
		if(result.equals("ok")) {
			success = true;
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_CREATGROUP.getCode();
		eventCode = EcpCommand2.ECP_CMD_CREATGROUP.getCode();
		// Only name is escaped; gid is written as given.
		buffer.append("<group gid=\"").append(gid).append("\" name=\"").append(XmlUtil.escapeXml(name)).append("\"/>");
		return wrapXml(buffer.toString());
	}
}
