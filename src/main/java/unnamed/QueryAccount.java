package unnamed;

/**
 * Asks whether a phone number belongs to an account.
 */
public final class QueryAccount extends EcpCommand {

	public static final int TYPE = 42;

	private String phone;
	/** The account of the reply. */
	public String account;

	public QueryAccount() {
	}

	public QueryAccount(String phone) {
		this.phone = phone;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		if ("ok".equals(XmlUtil.getValue(xml, "result"))) {
			success = true;
			account = XmlUtil.getValue(xml, "account");
		} else {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_QUERY_ACCOUNT.getCode();
		eventCode = EcpCommand2.ECP_CMD_QUERY_ACCOUNT.getCode();
		return wrapXml(XmlUtil.wrap("phone", XmlUtil.escapeXml(phone)));
	}
}
