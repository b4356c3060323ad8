package unnamed;

/**
 * The reply to an invitation received.
 * The reply carries result "ok" or an error code.
 */
public final class RecvInvite extends EcpCommand {

	public static final int TYPE = 56;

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
		commandCode = EcpCommandCode.ECP_CMD_RECVINVITE.getCode();
		eventCode = EcpCommand2.ECP_CMD_RECVINVITE.getCode();
		return wrapXml(null);
	}
}
