/*
 * Sends a one-to-one instant message, either as text or as a music or media attachment built by
 * BaseImCommand. The account field becomes the request id. In the text path, the value held in
 * sender is URL-encoded as the content attribute, and helper attributes are added when helperId is
 * non-empty. parseResponse records the reply id in msgId and marks success through sent rather
 * than success.
 */
package unnamed;

import android.text.TextUtils;

public final class SendImCommand extends BaseImCommand {

	private final String sendAction = "SEND_IM";
	public boolean sent = false;
	public String msgId = null;
	private int sendType;
	private String account;
	/**
	 * Both fields default to empty, so helper attributes are written only when the four-argument
	 * constructor supplies them.
	 */
	private String helperId = "";
	private String helper = "";

	public SendImCommand() {
	}

	private SendImCommand(int sendType, String account,
			String receiver2) {
		this.sendType = sendType;
		this.receiver = account;
		this.receiver = account;
		this.sender = receiver2;
	}

	/**
	 * The first argument becomes account (the request id) and the second the receiver. The third
	 * is stored in sender, which the text path encodes as the message content.
	 */
	public SendImCommand(String sender, String receiver2, String receiver) {
		account = sender;
		this.receiver = receiver2;
		this.receiver = receiver2;
		this.sender = receiver;
	}

	/**
	 * The arguments map across fields: recipientType becomes receiver, receiver becomes helperId,
	 * and helperId becomes helper.
	 */
	private SendImCommand(String recipientType, String sender,
			String receiver, String helperId) {
		this.receiver = recipientType;
		this.receiver = recipientType;
		this.sender = sender;
		this.helperId = receiver;
		this.helper = helperId;
	}

	/**
	 * Builds the same element as buildRequest's body, but returns it without wrapXml and without
	 * clearing buffer first.
	 */
	private String buildImBody() {
		if (this.media) {
			if (AttachmentTypes.isMusic(this.mimeType))
				this.buffer.append(this.buildMusicBody());
			else
				this.buffer.append(this.buildMediaBody());
		} else {
			this.buffer.append("<im ").append("reciever=\"" + this.receiver)
					.append("\" ");
			StringUtils.prepare();
			this.buffer.append(" content=\"").append(UrlCodec.encode(this.sender, "UTF-8")).append("\" ");
			// For example, helperId "7" and helper "h" add helper="h" id="7"; an empty or null
			// helperId adds nothing.
			if (!TextUtils.isEmpty(this.helperId)) {
				this.buffer.append(" helper=\"").append(this.helper)
						.append("\" id=\"").append(this.helperId).append("\" ");
			}
			this.buffer.append("/>");
		}

		AppLog.logWarn("ECP_SendIM: encodec" + this.buffer.toString());
		return this.buffer.toString();
	}

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public final void setMedia(boolean isMedia) {
		media = isMedia;
	}

	@Override
	public final void parseResponse(String response) {
		AppLog.logWarn("ECP_SendIM:" + response);
		String result = XmlUtil.getValue(response, "result");
		this.msgId = XmlUtil.getValue(response, "id");
		if (result.equals("ok")) {
			// Success is recorded in sent; the inherited success flag is left untouched.
			this.sent = true;
		} else {
			this.errorCode = XmlUtil.getValue(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.commandCode = this.account;
		this.eventCode = EcpCommand2.ECP_CMD_SENDIM.getCode();
		if (this.media) {
			if (AttachmentTypes.isMusic(this.mimeType))
				this.buffer.append(buildMusicBody());
			else
				this.buffer.append(buildMediaBody());
		} else {
			// The text element is addressed to receiver, and its content attribute carries the
			// UTF-8 URL-encoded value of sender.
			this.buffer.append("<im ").append("reciever=\"" + this.receiver)
					.append("\" ");
			StringUtils.prepare();
			this.buffer.append(" content=\"").append(UrlCodec.encode(this.sender, "UTF-8"))
					.append("\" ");
			if (!TextUtils.isEmpty(this.helperId)) {
				this.buffer.append(" helper=\"").append(this.helper)
						.append("\" id=\"").append(this.helperId).append("\" ");
			}
			this.buffer.append("/>");
		}

		AppLog.logWarn("ECP_SendIM: encodec" + this.buffer.toString());

		return wrapXml(this.buffer.toString());
	}

	public final void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public final void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}

	public final static int COMMAND_ID = 8;
}
