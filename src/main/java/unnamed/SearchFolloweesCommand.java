package unnamed;

public final class SearchFolloweesCommand extends EcpCommand {

	private String matchText;
	private String filterText;
	public UserListXmlHandler2 followeeResult = new UserListXmlHandler2();

	public SearchFolloweesCommand() {
	}

	public SearchFolloweesCommand(String matchText, String filterText) {
		this.matchText = matchText;
		this.filterText = filterText;
	}

	@Override
	public final int getCommandId() {
		return COMMAND_ID;
	}

	@Override
	public final void refreshContent() {
		this.followeeResult = null;
		super.refreshContent();
	}

	@Override
	public final void parseResponse(String response) {
		String result = ParamParser.getTagValue(response, "result");
		if (result.equals("ok")) {
			this.success = true;
			ParamParser.parseInto(this.followeeResult, response);
		} else {
			this.errorCode = ParamParser.getTagText(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.packetId = ProtocolCmd.ECP_CMD_SEARCH_FOLLOWEES.getCode();
		this.eventCode = ProtocolEventType.ECP_CMD_SEARCH_FOLLOWEES.getCode();

		this.buffer.append("<followees ")
				.append("match=\"" + ParamParser.escapeXml(matchText))
				.append("\" ")
				.append("filter=\"" + ParamParser.escapeXml(filterText))
				.append("\"/>");

		return wrapXml(this.buffer.toString());
	}

	public final static int COMMAND_ID = 140;
}
