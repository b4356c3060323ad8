package unnamed;

/**
 * The relations between groups and contacts of the phone address book.
 * The reply carries result "ok" or an error code.
 */
public final class PabMobileRelation extends EcpCommand {

	public static final int TYPE = 31;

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
		commandCode = EcpCommandCode.ECP_CMD_PABMOBILERELATION.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOBILERELATION.getCode();
		return wrapXml(null);
	}
}
