package unnamed;

public final class SearchRosterCommand extends EcpCommand {

	private String condition;
	private String searchString;
	private int page;
	private int perPage;
	public RosterInfoXmlHandler rosterResult = new RosterInfoXmlHandler();

	public SearchRosterCommand() {
	}

	private SearchRosterCommand(String condition, String searchString) {
		this.condition = condition;
		this.searchString = searchString;
	}

	public SearchRosterCommand(String condition, String searchString, int page,
			int perPage) {
		this.condition = condition;
		this.searchString = searchString;
		this.page = page;
		this.perPage = perPage;
	}

	@Override
	public final int getCommandId() {
		return COMMAND_ID;
	}

	@Override
	public final void refreshContent() {
		this.rosterResult = null;
		super.refreshContent();
	}

	@Override
	public final void parseResponse(String response) {
		Logger.logWarn("ECP_SearchRoster:" + response);
		String result = ParamParser.getTagValue(response, "result");
		if (result.equals("ok")) {
			this.success = true;
			String body = ParamParser.getTagText(response, "rsp");
			ParamParser.parseInto(this.rosterResult, body);
		} else {
			this.errorCode = ParamParser.getTagText(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.packetId = ProtocolCmd.ECP_CMD_SEARCHROSTER.getCode();
		this.eventCode = ProtocolEventType.ECP_CMD_SEARCHROSTER.getCode();

		this.buffer.append("<condition>");
		this.buffer.append(ParamParser.escapeXml(this.condition));
		this.buffer.append("</condition>");
		this.buffer.append("<searchstring>");
		this.buffer.append(ParamParser
				.escapeXml(StringUtils.normalizeSearch(this.searchString)));
		this.buffer.append("</searchstring>");

		this.buffer.append("<page per=\"").append(this.perPage).append("\">")
				.append(this.page).append("</page>");

		return wrapXml(this.buffer.toString());
	}

	public final static int COMMAND_ID = 41;
}
