/*
 * Requests the status of a business for an account. The info element carries businessCode, the
 * account and a fixed version_type, and an ok reply's code and desc are kept for getCode and
 * getDesc.
 */
package unnamed;

public final class BusinessStatusRequest extends EcpCommand {
	public static final int commandId = 60;
	private String account;
	private String code;
	private String desc;
	/**
	 * Set only by the one-argument constructor. The no-argument constructor leaves it null, and
	 * StringBuilder then appends it as the text null.
	 */
	private String businessCode;
	
	public BusinessStatusRequest() {
	}
	
	public BusinessStatusRequest(String account) {
		this.account = account;
		businessCode = "B00000001";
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
			code = XmlUtil.getValue(xml, "code");
			desc = XmlUtil.getValue(xml, "desc");
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_BUSINESS_STATUS.getCode();
		eventCode = EcpCommand2.ECP_CMD_BUSINESS_STATUS.getCode();
		buffer.append("<info><code>").append(businessCode).append("</code><account>");
		// version_type is always sent as 0006.
		buffer.append(account).append("</account><version_type>0006</version_type></info>");
		return wrapXml(buffer.toString());
	}
	
	public final String getCode() {
		return code;
	}
	
	public final String getDesc() {
		return desc;
	}
}
