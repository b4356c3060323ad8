package unnamed;

/**
 * Updates an enterprise address book contact.
 * The reply carries result "ok" or an error code.
 */
public final class ContactInfoMapRequest extends EcpCommand {

	public static final int TYPE = 111;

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
		commandCode = EcpCommandCode.ECP_CMD_EBA_CONTACT_UPDATE.getCode();
		eventCode = EcpCommand2.ECP_CMD_EBA_CONTACT_UPDATE.getCode();
		return wrapXml(null);
	}
}
