/*
 * Answers a file-transfer invite. It writes two response elements, one for the md5 id and one for
 * the uuid id, each carrying its own accept value. The reply only sets success or errorCode.
 */
package unnamed;

public final class SendResponseCommand extends EcpCommand {

	private String md5Id;
	private String md5Accept;
	private String uuidId;
	private String uuidAccept;

	public SendResponseCommand() {
	}

	public SendResponseCommand(String md5Id, String md5Accept, String uuidId,
			String uuidAccept) {
		this.md5Id = md5Id;
		this.md5Accept = md5Accept;
		this.uuidId = uuidId;
		this.uuidAccept = uuidAccept;
	}

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void parseResponse(String response) {
		String result = XmlUtil.getValue(response, "result");
		if (result.equals("ok")) {
			this.success = true;
		} else {
			this.errorCode = XmlUtil.getValue(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.commandCode = EcpCommandCode.ECP_CMD_SENDRESPONSE.getCode();
		this.eventCode = EcpCommand2.ECP_CMD_SENDRESPONSE.getCode();

		this.buffer
				.append("<content " + "type=\"" + "response" + "\"" + ">");
		// The id prefix is written literally as "md5:>", so md5Id "abc" produces id="md5:>abc";
		// the uuid element below uses "uuid:>" the same way.
		this.buffer.append("<response " + "id=\"" + "md5:>" + this.md5Id + "\""
				+ " " + "accept=\"" + this.md5Accept + "\"/>");
		this.buffer.append("<response " + "id=\"" + "uuid:>" + this.uuidId
				+ "\"" + " " + "accept=\"" + this.uuidAccept + "\"/>");
		this.buffer.append("</content>");
		return wrapXml(this.buffer.toString());
	}

	public final static int COMMAND_ID = 58;
}
