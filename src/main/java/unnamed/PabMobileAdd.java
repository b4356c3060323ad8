package unnamed;

/**
 * Adds contacts to the phone address book (action code 101).
 * The reply carries result "ok" or an error code.
 */
public final class PabMobileAdd extends EcpCommand {

	public static final int TYPE = 19;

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
		commandCode = EcpCommandCode.ECP_CMD_PABMOBILEADD.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOBILEADD.getCode();
		return wrapXml(wrapField("101", ""));
	}
}
