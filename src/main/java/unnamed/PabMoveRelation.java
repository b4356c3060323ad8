package unnamed;

/**
 * Moves a contact of the personal address book from one group to another (action code 301).
 * The reply carries result "ok" or an error code.
 */
public final class PabMoveRelation extends EcpCommand {

	public static final int TYPE = 32;

	private String contactId;
	private String preGroupId;
	private String groupId;

	public PabMoveRelation() {
	}

	public PabMoveRelation(String contactId, String preGroupId, String groupId) {
		this.contactId = contactId;
		this.preGroupId = preGroupId;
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
		commandCode = EcpCommandCode.ECP_CMD_PABMOVRELATION.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOVRELATION.getCode();
		return wrapXml(wrapField("301", XmlUtil.wrap("ContactID", contactId) + XmlUtil.wrap("PreGroupID", preGroupId)
				+ XmlUtil.wrap("GroupID", groupId)));
	}
}
