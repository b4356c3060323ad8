package unnamed;

/**
 * Fetches the whole personal address book (contacts and groups). The request id is the caller's
 * uuid; the reply echoes it as responseId.
 */
public final class PabGet extends EcpCommand {

	public static final int TYPE = 14;

	public ContactXmlHandler pabInfo = new ContactXmlHandler();
	public String responseId;
	/** The address book's version (etag) of the reply. */
	public String version;

	public PabGet() {
	}

	public PabGet(String uuid) {
		this.commandCode = uuid;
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
			version = XmlUtil.getValue(xml, "etag");
			XmlUtil.parse(pabInfo, xml);
		} else {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		eventCode = EcpCommand2.ECP_CMD_PABGET.getCode();
		return wrapXml(null);
	}
}
