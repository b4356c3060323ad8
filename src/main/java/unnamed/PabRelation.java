package unnamed;

/**
 * Puts a contact of the personal address book into a group (action code 301).
 * The reply carries result "ok" or an error code.
 */
public final class PabRelation extends EcpCommand {

	public static final int TYPE = 30;

	private String contactId;
	private String groupId;

	public PabRelation() {
	}

	public PabRelation(String contactId, String groupId) {
		this.contactId = contactId;
		this.groupId = groupId;
	}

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
		commandCode = EcpCommandCode.ECP_CMD_PABRELATION.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABRELATION.getCode();
		return wrapXml(wrapField("301", XmlUtil.wrap("ContactID", contactId) + XmlUtil.wrap("GroupID", groupId)));
	}
}
