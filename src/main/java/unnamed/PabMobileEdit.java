package unnamed;

/**
 * Edits contacts of the phone address book (action code 102).
 * The reply carries result "ok" or an error code.
 */
public final class PabMobileEdit extends EcpCommand {

	public static final int TYPE = 21;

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
		commandCode = EcpCommandCode.ECP_CMD_PABMOBILEEDIT.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOBILEEDIT.getCode();
		return wrapXml(wrapField("102", ""));
	}
}
