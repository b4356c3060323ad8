package unnamed;

/**
 * Asks the server for the user's permission string (the time windows the service may be used).
 */
public final class PermissionQuery extends EcpCommand {

	public static final int TYPE = 5;

	/** The permission string of the reply. */
	public String value;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		if ("ok".equals(XmlUtil.getValue(xml, "result"))) {
			success = true;
			value = XmlUtil.getValue(xml, "permission");
		} else {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_PERMISSIONQUERY.getCode();
		eventCode = EcpCommand2.ECP_CMD_PERMISSIONQUERY.getCode();
		return wrapXml(null);
	}
}
