package unnamed;

/**
 * The heartbeat: an empty request, and the reply to it. One shared instance, since the reply
 * carries nothing but its result.
 */
public final class DefaultCommand extends EcpCommand {

	public static final int TYPE = 0;

	private static final DefaultCommand INSTANCE = new DefaultCommand();

	public static DefaultCommand getInstance() {
		return INSTANCE;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		success = "ok".equals(XmlUtil.getValue(xml, "result"));
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_HEARTBEAT.getCode();
		eventCode = EcpCommand2.ECP_CMD_HEARTBEAT.getCode();
		return wrapXml(null);
	}
}
