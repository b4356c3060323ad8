/*
 * Requests roster information for one account. The request is a user element carrying the account
 * and etag, wrapped with a "ver" attribute of "0". A successful reply is parsed into a
 * VCardXmlHandler. parseResponse always records the reply id in responseId, and then sets either
 * success with rosterInfo filled or errorCode.
 */
package unnamed;

public final class RosterInfoCommand extends EcpCommand {

	private String userId;
	private String account;
	private String etag;
	public String responseId = null;
	public VCardXmlHandler rosterInfo = new VCardXmlHandler();

	public RosterInfoCommand() {
	}

	public RosterInfoCommand(String userId, String account, String etag) {
		this.userId = userId;
		this.account = account;
		this.etag = etag;
	}

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void refreshContent() {
		// Drops the parsed handler before the base refresh runs, so rosterInfo is null afterwards.
		this.rosterInfo = null;
		super.refreshContent();
	}

	@Override
	public final void parseResponse(String response) {
		String result = XmlUtil.getValue(response, "result");
		this.responseId = XmlUtil.getValue(response, "id");
		// Only a result of "ok" counts as success; any other result stores the reply's code value
		// as errorCode.
		if (result.equals("ok")) {
			this.success = true;
			XmlUtil.parse(rosterInfo, response);
		} else {
			this.errorCode = XmlUtil.getValue(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		// The request id is the caller's userId, not a fixed command code.
		this.commandCode = userId;
		this.eventCode = EcpCommand2.ECP_CMD_ROSTERINFO.getCode();
		this.buffer.append("<user account=\"").append(this.account)
				.append("\" etag=\"").append(this.etag).append("\" />");

		return wrapXml("ver", "0", buffer.toString());
	}

	public final static int COMMAND_ID = 119;
}
