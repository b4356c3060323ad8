/*
 * Sends a search with its condition and search string as XML-escaped child elements. parseResponse
 * logs the raw reply and records only success or errorCode; no result body is kept by this class.
 */
package unnamed;

public final class SearchGmCommand extends EcpCommand {

	private final String uriKey = "uri";
	private final String nameKey = "name";
	private String condition;
	private String searchString;

	public SearchGmCommand() {
	}

	public SearchGmCommand(String condition, String searchString) {
		this.condition = condition;
		this.searchString = searchString;
	}

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void parseResponse(String response) {
		AppLog.logWarn("ECP_SearchGm:" + response);
		String result = XmlUtil.getValue(response, "result");
		// Only "ok" sets success; any other result copies the code value into errorCode.
		if (result.equals("ok")) {
			this.success = true;
		} else {
			this.errorCode = XmlUtil.getValue(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.commandCode = EcpCommandCode.ECP_CMD_SEARCHGM.getCode();
		this.eventCode = EcpCommand2.ECP_CMD_SEARCHGM.getCode();

		this.buffer.append("<condition>");
		this.buffer.append(XmlUtil.escapeXml(condition));
		this.buffer.append("</condition>");
		this.buffer.append("<searchstring>");
		this.buffer.append(XmlUtil.escapeXml(searchString));
		this.buffer.append("</searchstring>");

		return wrapXml(this.buffer.toString());
	}

	public final static int COMMAND_ID = 95;
}
