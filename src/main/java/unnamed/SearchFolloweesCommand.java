/*
 * Searches followees with a match text and a filter text, both XML-escaped into attributes of a
 * single followees element. On an "ok" result the whole reply is parsed into followeeResult. Any
 * other result stores the reply's code in errorCode.
 */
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
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void refreshContent() {
		// Clears the result handler before the base refresh, so followeeResult is null afterwards.
		this.followeeResult = null;
		super.refreshContent();
	}

	@Override
	public final void parseResponse(String response) {
		String result = XmlUtil.getValue(response, "result");
		if (result.equals("ok")) {
			this.success = true;
			XmlUtil.parse(this.followeeResult, response);
		} else {
			this.errorCode = XmlUtil.getValue(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.commandCode = EcpCommandCode.ECP_CMD_SEARCH_FOLLOWEES.getCode();
		this.eventCode = EcpCommand2.ECP_CMD_SEARCH_FOLLOWEES.getCode();

		// Escaping keeps quotes and angle brackets in user-entered text from ending the attribute
		// values early.
		this.buffer.append("<followees ")
				.append("match=\"" + XmlUtil.escapeXml(matchText))
				.append("\" ")
				.append("filter=\"" + XmlUtil.escapeXml(filterText))
				.append("\"/>");

		return wrapXml(this.buffer.toString());
	}

	public final static int COMMAND_ID = 140;
}
