/*
 * Binds a phone number to an account. buildRequest writes a self-closed param element holding both
 * values and wraps it, and parseResponse records only success or the error code.
 */
package unnamed;

public final class BindPhoneRequest extends EcpCommand {
	public static final int commandId = 105;
	private String account;
	private String bindPhone;
	
	public BindPhoneRequest() {
	}
	
	public BindPhoneRequest(String account, String bindPhone) {
		this.account = account;
		this.bindPhone = bindPhone;
	}
	
	private String buildBindXml() {
		buffer.append("<param account=\"").append(account).append("\" bindphone=\"").append(bindPhone).append("\"/>");
		return wrapXml(buffer.toString());
	}

	@Override
	public final int getRetryCount() {
		return commandId;
	}
	
	@Override
	public final void parseResponse(String xml) {
		String result = XmlUtil.getValue(xml, "result");
		// An ok result carries no data here; success is the only outcome recorded.
		if(result.equals("ok")) {
			success = true;
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}
	
	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_BIND.getCode();
		eventCode = EcpCommand2.ECP_CMD_BIND.getCode();
		// account and bindPhone are written as passed in, without escapeXml.
		buffer.append("<param account=\"").append(account).append("\" bindphone=\"").append(bindPhone).append("\"/>");
		return wrapXml(buffer.toString());
	}
}
