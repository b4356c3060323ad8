package unnamed;

public final class SmsUpCommand extends EcpCommand {

	public String prefix = null;
	public String sessionId = null;
	public String smsServer = null;

	private String buildSmsXml() {
		return wrapXml(this.buffer.toString());
	}

	@Override
	public final int getCommandId() {
		return COMMAND_ID;
	}

	@Override
	public final void parseResponse(String response) {
		Logger.logWarn("ECP_SMSUP decodec " + response);
		String result = ParamParser.getTagValue(response, "result");
		if (result.equals("ok")) {
			this.success = true;
			this.prefix = ParamParser.getTagValue(response, "prefix");
			this.sessionId = ParamParser.getTagValue(response, "session_id");
			this.smsServer = ParamParser.getTagText(response, "sms_server");
		} else
			this.errorCode = ParamParser.getTagText(response, "code");
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.packetId = FileNameUtil.randomUuidNoDashes();
		this.eventCode = ProtocolEventType.ECP_CMD_SMSUP.getCode();
		wrapXml(this.buffer.toString());
		return buffer.toString();
	}

	public final static int COMMAND_ID = 127;
}
