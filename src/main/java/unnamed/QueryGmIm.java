package unnamed;

/**
 * Fetches a group chat's members and unread messages. The request id is the group id; the reply
 * echoes it as responseId.
 */
public final class QueryGmIm extends EcpCommand {

	public static final int TYPE = 82;

	public MessageListHandler imInfo = new MessageListHandler();
	public String responseId;
	private String groupId;

	public QueryGmIm() {
	}

	public QueryGmIm(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		responseId = commandCode;
		if ("ok".equals(XmlUtil.getValue(xml, "result"))) {
			success = true;
			XmlUtil.parse(imInfo, xml);
		} else {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = groupId;
		eventCode = EcpCommand2.ECP_CMD_QUERYGMIM.getCode();
		return wrapXml("<group gid=\"" + XmlUtil.escapeXml(groupId) + "\"/>");
	}
}
