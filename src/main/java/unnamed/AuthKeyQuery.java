package unnamed;

/**
 * Asks for the login key of a phone number, proved by its IMSI or the SMS auth code.
 */
public final class AuthKeyQuery extends EcpCommand {

	public static final int TYPE = 10;

	public String phone;
	private String imsi;
	private String authCode;
	/** The key of the reply. */
	public String authKey;

	public AuthKeyQuery() {
	}

	public AuthKeyQuery(String phone, String imsi, String authCode) {
		this.phone = phone;
		this.imsi = imsi;
		this.authCode = authCode;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		if ("ok".equals(XmlUtil.getValue(xml, "result"))) {
			success = true;
			authKey = XmlUtil.getValue(xml, "key");
			String number = XmlUtil.getValue(xml, "phone");
			if (number != null) {
				phone = number;
			}
		} else {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_QUERY_KEY.getCode();
		eventCode = EcpCommand2.ECP_CMD_QUERY_KEY.getCode();
		return wrapXml(XmlUtil.wrap("phone", XmlUtil.escapeXml(phone)) + XmlUtil.wrap("imsi", XmlUtil.escapeXml(imsi))
				+ XmlUtil.wrap("authcode", XmlUtil.escapeXml(authCode)));
	}
}
