package unnamed;

public final class RosterInfoCommand extends EcpCommand {

	private String userId;
	private String account;
	private String etag;
	public String responseId = null;
	public GroupRoster rosterInfo = new GroupRoster();

	public RosterInfoCommand() {
	}

	public RosterInfoCommand(String userId, String account, String etag) {
		this.userId = userId;
		this.account = account;
		this.etag = etag;
	}

	@Override
	public final int getCommandId() {
		return COMMAND_ID;
	}

	@Override
	public final void refreshContent() {
		this.rosterInfo = null;
		super.refreshContent();
	}

	@Override
	public final void parseResponse(String response) {
		String result = ParamParser.getTagValue(response, "result");
		this.responseId = ParamParser.getTagValue(response, "id");
		if (result.equals("ok")) {
			this.success = true;
			ParamParser.parseInto(rosterInfo, response);
		} else {
			this.errorCode = ParamParser.getTagText(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.packetId = userId;
		this.eventCode = ProtocolEventType.ECP_CMD_ROSTERINFO.getCode();
		this.buffer.append("<user account=\"").append(this.account)
				.append("\" etag=\"").append(this.etag).append("\" />");

		return buildEnvelope("ver", "0", buffer.toString());
	}

	public final static int COMMAND_ID = 119;
}
