/*
 * Requests the details needed to send SMS upstream. The request body is empty, and a fresh random
 * id is generated on each build. On an "ok" reply, prefix, sessionId and smsServer are read from
 * the reply; otherwise errorCode is set.
 */
package unnamed;

public final class SmsUpCommand extends EcpCommand {

	public String prefix = null;
	public String sessionId = null;
	public String smsServer = null;

	private String buildSmsXml() {
		return wrapXml(this.buffer.toString());
	}

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void parseResponse(String response) {
		AppLog.logWarn("ECP_SMSUP decodec " + response);
		String result = XmlUtil.getValue(response, "result");
		if (result.equals("ok")) {
			this.success = true;
			this.prefix = XmlUtil.getValue(response, "prefix");
			this.sessionId = XmlUtil.getValue(response, "session_id");
			this.smsServer = XmlUtil.getValue(response, "sms_server");
		} else
			this.errorCode = XmlUtil.getValue(response, "code");
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		// A new id is generated on every call, so rebuilding a request gives it a different id.
		this.commandCode = IdGenerator.randomUuidNoDashes();
		this.eventCode = EcpCommand2.ECP_CMD_SMSUP.getCode();
		wrapXml(this.buffer.toString());
		return buffer.toString();
	}

	public final static int COMMAND_ID = 127;
}
