/*
 * Sends a ps element with escaped content and a terminal value, logs every reply, and records only
 * success or the reply's error code.
 */
package unnamed;

public final class ChangeEpsRequest extends EcpCommand {
	public static final int commandId = 52;
	private String content;
	private String terminal;
	
	public ChangeEpsRequest() {
	}
	
	public ChangeEpsRequest(String content, String terminal) {
		this.content = content;
		this.terminal = terminal;
	}
	
	@Override
	public final int getRetryCount() {
		return commandId;
	}

	@Override
	public final void parseResponse(String xml) {
		AppLog.logWarn("ECP_ChangEps:" + xml);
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
		commandCode = EcpCommandCode.ECP_CMD_CHANGEEPS.getCode();
		eventCode = EcpCommand2.ECP_CMD_CHANGEEPS.getCode();
		// The body is built in a local builder; the shared buffer is only reset.
		StringBuilder sBuilder = new StringBuilder();
		// content is escaped; terminal is written as given.
		sBuilder.append("<ps content=\"").append(XmlUtil.escapeXml(content)).append("\" terminal=\"").append(terminal);
		sBuilder.append("\"/>");
		return wrapXml(sBuilder.toString());
	}
}
