package unnamed;

/**
 * Deletes a group of the phone address book (action code 203).
 * The reply carries result "ok" or an error code.
 */
public final class PabMobileGroupDelete extends EcpCommand {

	public static final int TYPE = 29;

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
		commandCode = EcpCommandCode.ECP_CMD_PABMOBILEGROUPDELETE.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOBILEGROUPDELETE.getCode();
		return wrapXml(wrapField("203", ""));
	}
}
