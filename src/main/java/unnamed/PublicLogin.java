package unnamed;

/**
 * Logs in to the public accounts.
 * The reply carries result "ok" or an error code.
 */
public final class PublicLogin extends EcpCommand {

	public static final int TYPE = 136;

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
		commandCode = EcpCommandCode.ECP_CMD_PUB_LOGIN.getCode();
		eventCode = EcpCommand2.ECP_CMD_PUB_LOGIN.getCode();
		return wrapXml(null);
	}
}
