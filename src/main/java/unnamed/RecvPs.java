package unnamed;

/**
 * A contact's presence, pushed by the server.
 * An event carries no result: parsing it succeeds unless the server answers with an error.
 */
public final class RecvPs extends EcpCommand {

	public static final int TYPE = 53;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		if ("error".equals(XmlUtil.getValue(xml, "result"))) {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		} else {
			success = true;
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_EVENT_TYPE_RECVPS.getCode();
		eventCode = EcpCommand2.ECP_EVENT_TYPE_RECVPS.getCode();
		return wrapXml(null);
	}
}
