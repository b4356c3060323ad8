package unnamed;

/**
 * Fetches the changes of the phone address book kept on the server.
 */
public final class PabMobileSynGet extends EcpCommand {

	public static final int TYPE = 17;

	public RelationXmlHandler syncInfo = new RelationXmlHandler();
	public String responseVersion;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		if ("ok".equals(XmlUtil.getValue(xml, "result"))) {
			success = true;
			responseVersion = XmlUtil.getValue(xml, "etag");
			XmlUtil.parse(syncInfo, xml);
		} else {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_PABMOBILESYNCGET.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOBILESYNCGET.getCode();
		return wrapXml(null);
	}
}
