package unnamed;

/**
 * Moves contacts of the phone address book between groups (action code 301).
 * The reply carries result "ok" or an error code.
 */
public final class PabMobileMoveRelation extends EcpCommand {

	public static final int TYPE = 33;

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
		commandCode = EcpCommandCode.ECP_CMD_PABMOBILEMOVRELATION.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOBILEMOVRELATION.getCode();
		return wrapXml(wrapField("301", ""));
	}
}
