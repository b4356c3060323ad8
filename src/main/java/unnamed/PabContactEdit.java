package unnamed;

/**
 * Edits a contact of the personal address book (action code 102).
 * The reply carries result "ok" or an error code.
 */
public final class PabContactEdit extends EcpCommand {

	public static final int TYPE = 20;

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
		commandCode = EcpCommandCode.ECP_CMD_PABEDIT.getCode();
		eventCode = EcpCommand2.ECP_CMD_PAB.getCode();
		return wrapXml(wrapField("102", ""));
	}
}
