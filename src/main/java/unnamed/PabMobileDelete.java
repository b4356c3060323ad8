package unnamed;

/**
 * Deletes contacts of the phone address book (action code 103).
 * The reply carries result "ok" or an error code.
 */
public final class PabMobileDelete extends EcpCommand {

	public static final int TYPE = 23;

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
		commandCode = EcpCommandCode.ECP_CMD_PABMOBILEDEL.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOBILEDELETE.getCode();
		return wrapXml(wrapField("103", ""));
	}
}
