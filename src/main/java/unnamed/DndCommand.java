package unnamed;

/**
 * Carries a plug-in's payload to the server and back (DND); the reply's content is the plug-in's
 * answer.
 */
public final class DndCommand extends EcpCommand {

	public static final int TYPE = 144;

	private String payload;
	private String content;

	public DndCommand() {
	}

	public DndCommand(String payload, String msgId) {
		this.payload = payload;
		this.commandCode = msgId;
	}

	public final String getContent() {
		return content;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		if ("ok".equals(XmlUtil.getValue(xml, "result"))) {
			success = true;
			content = XmlUtil.unwrapCdata(XmlUtil.getValue(xml, "content"));
		} else {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		eventCode = EcpCommand2.ECP_CMD_DND.getCode();
		return wrapXml(XmlUtil.wrap("content", "<![CDATA[" + payload + "]]>"));
	}
}
