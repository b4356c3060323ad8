package unnamed;

/**
 * Fetches the changes of the personal address book since etag. The request id is the caller's
 * uuid; the reply echoes it as responseId and carries the new version.
 */
public final class PabSynGet extends EcpCommand {

	public static final int TYPE = 16;

	public RelationXmlHandler syncInfo = new RelationXmlHandler();
	public String responseId;
	public String responseVersion;
	private String etag;

	public PabSynGet() {
	}

	public PabSynGet(String uuid, String etag) {
		this.commandCode = uuid;
		this.etag = etag;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		responseId = commandCode;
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
		eventCode = EcpCommand2.ECP_CMD_PABSYNCGET.getCode();
		return wrapXml(XmlUtil.wrap("etag", XmlUtil.escapeXml(etag)));
	}
}
