/*
 * Sends an SMS through the server. A param element carries the account, sender, receiver and
 * already-encoded content, and the message id becomes the request id. parseResponse always records
 * the reply id in responseId, and then sets either success or errorCode.
 */
package unnamed;

public final class SmsCommand extends EcpCommand {

	private String account;
	private String sender;
	private String receiver;
	private String content;

	private int messageId;
	public String responseId = null;

	public SmsCommand() {
	}

	/**
	 * The first argument is stored as account and the second as sender. Content is URL-encoded as
	 * UTF-8 here, at construction, so buildRequest appends it without encoding again.
	 */
	public SmsCommand(String sender, String account, String receiver,
			String content, int messageId) {
		this.account = sender;
		this.sender = account;
		this.receiver = receiver;
		this.content = UrlCodec.encode(content, "UTF-8");
		this.messageId = messageId;
	}

	/**
	 * Appends the same param element as buildRequest without clearing buffer first, and returns it
	 * wrapped by wrapXml.
	 */
	private String buildParamXml() {
		this.buffer.append("<param account=\"").append(this.account)
				.append("\" ").append("sender=\"").append(this.sender)
				.append("\" ").append("reciever=\"").append(this.receiver)
				.append("\" ").append("content=\"").append(this.content)
				.append("\"").append("/>");
		return wrapXml(this.buffer.toString());
	}

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void parseResponse(String response) {
		String result = XmlUtil.getValue(response, "result");
		responseId = XmlUtil.getValue(response, "id");
		if (result.equals("ok")) {
			this.success = true;
		} else {
			this.errorCode = XmlUtil.getValue(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);

		// The int id is turned into its decimal text, for example 42 becomes "42".
		this.commandCode = "" + this.messageId;
		this.eventCode = EcpCommand2.ECP_CMD_SMS.getCode();
		this.buffer.append("<param account=\"").append(this.account)
				.append("\" ").append("sender=\"").append(this.sender)
				.append("\" ").append("reciever=\"").append(this.receiver)
				.append("\" ").append("content=\"").append(this.content)
				.append("\"").append("/>");

		wrapXml(buffer.toString());

		return buffer.toString();
	}

	public final static int COMMAND_ID = 104;
}
