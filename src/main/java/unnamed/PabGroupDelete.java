package unnamed;

/**
 * Deletes a group of the personal address book (action code 203).
 * The reply carries result "ok" or an error code.
 */
public final class PabGroupDelete extends EcpCommand {

	public static final int TYPE = 28;

	private String groupId;

	public PabGroupDelete() {
	}

	public PabGroupDelete(String groupId) {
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
		commandCode = EcpCommandCode.ECP_CMD_PABGROUPDELETE.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABGROUPDELETE.getCode();
		return wrapXml(wrapField("203", XmlUtil.wrap("GroupID", groupId)));
	}
}
