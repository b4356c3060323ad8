/*
 * Requests a call between a caller and a callee for an account by sending a self-closed param
 * element; replies only set success or errorCode.
 */
package unnamed;

public final class CtdRequest extends EcpCommand {
	public static final int commandId = 103;
	private String callee;
	private String account;
	private String caller;
	
	public CtdRequest() {
	}
	
	/**
	 * The argument order is callee, account, caller, which differs from the attribute order that
	 * buildRequest writes.
	 */
	public CtdRequest(String callee, String account, String caller) {
		this.callee = callee;
		this.account = account;
		this.caller = caller;
	}
	
	private String buildCallXml() {
		buffer.append("<param account=\"").append(account).append("\" ");
		buffer.append("caller=\"").append(caller).append("\" ");
		buffer.append("callee=\"").append(callee).append("\"/>");
		return wrapXml(buffer.toString());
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
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_CTD.getCode();
		eventCode = EcpCommand2.ECP_CMD_CTD.getCode();
		// All three values are written as given, without escapeXml.
		buffer.append("<param account=\"").append(account).append("\" caller=\"").append(caller).append("\" callee=\"").append(callee);
		buffer.append("\"/>");
		wrapXml(buffer.toString());
		return buffer.toString();
	}
}
