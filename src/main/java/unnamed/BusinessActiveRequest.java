/*
 * Sends an info element with the fixed business code and the account alone, with no SMS text, and
 * keeps the code and desc from an ok reply.
 */
package unnamed;

public final class BusinessActiveRequest extends EcpCommand {
	public static final int commandId = 63;
	private String account;
	private String code;
	private String desc;
	
	public BusinessActiveRequest() {
	}
	
	public BusinessActiveRequest(String account) {
		this.account = account;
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
			// The reply's code value lands in code on success and in errorCode on failure, so
			// getCode has meaning only after success.
			code = XmlUtil.getValue(xml, "code");
			desc = XmlUtil.getValue(xml, "desc");
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_BUSINESS_ACTIVE.getCode();
		eventCode = EcpCommand2.ECP_CMD_BUSINESS_ACTIVE.getCode();
		// The body is built in a local StringBuilder; the inherited buffer is cleared but not used
		// for it.
		StringBuilder sb = new StringBuilder();
		sb.append("<info><code>B00000001</code><account>").append(account).append("</account></info>");
		return wrapXml(sb.toString());
	}
	
	public final String getCode() {
		return code;
	}
	
	public final String getDesc() {
		return desc;
	}
}
