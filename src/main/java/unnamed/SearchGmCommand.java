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
	public final int getCommandId() {
		return COMMAND_ID;
	}

	@Override
	public final void parseResponse(String response) {
		Logger.logWarn("ECP_SearchGm:" + response);
		String result = ParamParser.getTagValue(response, "result");
		if (result.equals("ok")) {
			this.success = true;
		} else {
			this.errorCode = ParamParser.getTagText(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.packetId = ProtocolCmd.ECP_CMD_SEARCHGM.getCode();
		this.eventCode = ProtocolEventType.ECP_CMD_SEARCHGM.getCode();

		this.buffer.append("<condition>");
		this.buffer.append(ParamParser.escapeXml(condition));
		this.buffer.append("</condition>");
		this.buffer.append("<searchstring>");
		this.buffer.append(ParamParser.escapeXml(searchString));
		this.buffer.append("</searchstring>");

		return wrapXml(this.buffer.toString());
	}

	public final static int COMMAND_ID = 95;
}
