/*
 * Sends a file-transfer invite to an instant-message receiver. It writes two invite elements for
 * the same file, one keyed by the md5 key and one by the uuid, and each repeats the file's name,
 * size and mime type. The reply only sets success or errorCode.
 */
package unnamed;

public final class SendInviteCommand extends EcpCommand {

	private String receiver;
	private String md5Key;
	private String uuid;
	/**
	 * The size is held as text and appended exactly as given.
	 */
	private String fileSize;
	private String fileName;
	private String mimeType;

	public SendInviteCommand() {
	}

	public SendInviteCommand(String receiver, String md5Key, String uuid,
			String fileSize, String fileName, String mimeType) {
		this.receiver = receiver;
		this.md5Key = md5Key;
		this.uuid = uuid;
		this.fileSize = fileSize;
		this.fileName = fileName;
		this.mimeType = mimeType;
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
		this.commandCode = EcpCommandCode.ECP_CMD_SENDINVITE.getCode();
		this.eventCode = EcpCommand2.ECP_CMD_SENDINVITE.getCode();

		this.buffer.append("<reciever " + "type=\"" + "im" + "\"" + ">"
				+ this.receiver + "</reciever>");
		this.buffer.append("<content " + "type=\"" + "invite" + "\""
				+ ">");

		// For example, md5Key "abc" produces both id="md5:abc" on the invite and key="md5:abc" on
		// its file element.
		this.buffer.append("<invite type=\"transfer\" id=\"md5:")
				.append(this.md5Key).append("\">");
		this.buffer.append("< file key=\"md5:").append(this.md5Key)
				.append("\" name=\"").append(this.fileName)
				.append("\" size=\"").append(this.fileSize)
				.append("\" mime=\"").append(this.mimeType).append("\"/>");
		this.buffer.append("</invite>");

		// The second invite describes the same file under the uuid, using the prefix "uuid:" in
		// both id and key.
		this.buffer.append("<invite type=\"transfer\" id=\"uuid:")
				.append(this.uuid).append("\">");
		this.buffer.append("< file key=\"uuid:").append(this.uuid)
				.append("\" name=\"").append(this.fileName)
				.append("\" size=\"").append(this.fileSize)
				.append("\" mime=\"").append(this.mimeType).append("\"/>");
		this.buffer.append("</invite>");

		this.buffer.append("</content>");
		return wrapXml(this.buffer.toString());
	}

	public final static int COMMAND_ID = 57;
}
