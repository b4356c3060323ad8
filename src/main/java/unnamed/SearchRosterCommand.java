/*
 * Runs a paged roster search. The request holds a condition element, a search-string element and a
 * page element carrying the per-page count. On an "ok" reply only the rsp value is parsed into
 * rosterResult; any other reply stores its code in errorCode.
 */
package unnamed;

public final class SearchRosterCommand extends EcpCommand {

	private String condition;
	private String searchString;
	private int page;
	private int perPage;
	public RosterInfoXmlHandler rosterResult = new RosterInfoXmlHandler();

	public SearchRosterCommand() {
	}

	/**
	 * This constructor leaves page and perPage at their default of 0.
	 */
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
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void refreshContent() {
		// Clears the result handler before the base refresh, so rosterResult is null afterwards.
		this.rosterResult = null;
		super.refreshContent();
	}

	@Override
	public final void parseResponse(String response) {
		AppLog.logWarn("ECP_SearchRoster:" + response);
		String result = XmlUtil.getValue(response, "result");
		if (result.equals("ok")) {
			this.success = true;
			// The handler receives only the rsp section, not the full reply.
			String body = XmlUtil.getValue(response, "rsp");
			XmlUtil.parse(this.rosterResult, body);
		} else {
			this.errorCode = XmlUtil.getValue(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.commandCode = EcpCommandCode.ECP_CMD_SEARCHROSTER.getCode();
		this.eventCode = EcpCommand2.ECP_CMD_SEARCHROSTER.getCode();

		this.buffer.append("<condition>");
		this.buffer.append(XmlUtil.escapeXml(this.condition));
		this.buffer.append("</condition>");
		this.buffer.append("<searchstring>");
		// nullToEmpty turns a missing search string into an empty searchstring element instead of
		// passing null to escapeXml.
		this.buffer.append(XmlUtil
				.escapeXml(StringUtils.nullToEmpty(this.searchString)));
		this.buffer.append("</searchstring>");

		// For example, page 2 with perPage 20 writes <page per="20">2</page>.
		this.buffer.append("<page per=\"").append(this.perPage).append("\">")
				.append(this.page).append("</page>");

		return wrapXml(this.buffer.toString());
	}

	public final static int COMMAND_ID = 41;
}
