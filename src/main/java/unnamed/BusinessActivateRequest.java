/*
 * Activates a business for an account using SMS text, by sending an info element with a fixed
 * business code, the account and the escaped SMS. An ok reply stores the reply's code and desc for
 * getCode and getDesc.
 */
package unnamed;

public final class BusinessActivateRequest extends EcpCommand {
	public static final int commandId = 62;
	private String account;
	private String sms;
	private String code;
	private String desc;
	
	public BusinessActivateRequest() {
	}
	
	public BusinessActivateRequest(String account, String sms) {
		this.account = account;
		this.sms = sms;
	}

	@Override
	public final int getRetryCount() {
		return commandId;
	}

	@Override
	public final void parseResponse(String xml) {
		String result = XmlUtil.getValue(xml, "result");
		if(result.equals("ok")) {
			success = true;
			// On success, code holds the reply's code value, the same tag read into errorCode on
			// failure; callers check success to know which field was filled.
			code = XmlUtil.getValue(xml, "code");
			desc = XmlUtil.getValue(xml, "desc");
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_BUSINESS_ACTIVATE.getCode();
		eventCode = EcpCommand2.ECP_CMD_BUSINESS_ACTIVATE.getCode();
		buffer.append("<info><code>B00000001</code><account>").append(account);
		// Only the SMS text is escaped; the account is written as given.
		buffer.append("</account><sms>").append(XmlUtil.escapeXml(sms)).append("</sms></info>");
		return wrapXml(buffer.toString());
	}
	
	public final String getCode() {
		return code;
	}
	
	public final String getDesc() {
		return desc;
	}
}
