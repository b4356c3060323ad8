package unnamed;

/**
 * Leaves a group chat.
 */
public final class QuitGroup extends EcpCommand {

	public static final int TYPE = 121;

	private String owner;
	private String groupId;

	public QuitGroup() {
	}

	public QuitGroup(String owner, String groupId) {
		this.owner = owner;
		this.groupId = groupId;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		if ("ok".equals(XmlUtil.getValue(xml, "result"))) {
			success = true;
		} else {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_QUIT_GROUP.getCode();
		eventCode = EcpCommand2.ECP_CMD_QUIT_GROUP.getCode();
		return wrapXml("<group gid=\"" + XmlUtil.escapeXml(groupId) + "\" gowner=\""
				+ XmlUtil.escapeXml(owner) + "\"/>");
	}
}
