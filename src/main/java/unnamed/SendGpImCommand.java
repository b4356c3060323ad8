/*
 * Sends a group instant message, either as text or as a music or media attachment built by
 * BaseImCommand. The public constructor stores its first argument as messageId, which buildRequest
 * uses as the request id. Callers must set the media flag, mime type and file fields through the
 * setters before calling buildRequest. parseResponse records the reply id in msgId, and then sets
 * either success or errorCode.
 */
package unnamed;

public final class SendGpImCommand extends BaseImCommand {

	/**
	 * Filled from the reply's id value on every response, whether or not it succeeded.
	 */
	public String msgId = null;
	private FileMessageInfo handle2 = null;
	private int sendType;
	private String receiver2;
	private String content;
	private boolean propMsg;
	private String messageId;

	public SendGpImCommand() {
	}

	private SendGpImCommand(int sendType, String receiver2, String content,
			boolean propMsg) {
		this.sendType = sendType;
		this.receiver2 = receiver2;
		this.receiver = receiver2;
		this.content = content;
		this.recipientType = "0";
		this.fontSize = 18;
		this.fontName = "新宋体";
		this.color = "0x00000000";
		this.italic = false;
		this.propMsg = propMsg;
	}

	private SendGpImCommand(String receiver2, FileMessageInfo attachment) {
		this.receiver2 = receiver2;
		this.receiver = receiver2;
		this.handle2 = attachment;
	}

	private SendGpImCommand(String receiver, String content,
			String recipientType, int fontSize, String fontName,
			String color, boolean italic) {
		this.receiver2 = receiver;
		this.receiver = receiver;
		this.content = content;
		this.recipientType = recipientType;
		this.fontSize = fontSize;
		this.fontName = fontName;
		this.color = color;
		this.italic = italic;
	}

	/**
	 * The first argument, sender, is stored as messageId. The receiver goes into both receiver2
	 * and receiver, so the text path and the inherited media builders address the same group. Font
	 * defaults match BaseImCommand's three-argument constructor.
	 */
	public SendGpImCommand(String sender, String receiver, String content,
			boolean propMsg) {
		this.messageId = sender;
		this.receiver2 = receiver;
		this.receiver = receiver;
		this.content = content;
		this.recipientType = "0";
		this.fontSize = 18;
		this.fontName = "新宋体";
		this.color = "0x00000000";
		this.italic = false;
		this.propMsg = propMsg;
	}

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public final void setMedia(boolean isMedia) {
		this.media = isMedia;
	}

	@Override
	public final void parseResponse(String response) {
		AppLog.logWarn("ECP_SendGpIm:" + response);
		String result = XmlUtil.getValue(response, "result");
		this.msgId = XmlUtil.getValue(response, "id");
		if (result.equals("ok")) {
			this.success = true;
		} else {
			this.errorCode = XmlUtil.getValue(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.commandCode = this.messageId;
		this.eventCode = EcpCommand2.ECP_CMD_SENDGPIM.getCode();
		// Attachment path: AttachmentTypes.isMusic on mimeType decides between the music body and
		// the generic media body.
		if (this.media) {
			if (AttachmentTypes.isMusic(this.mimeType)) {
				this.buffer.append(buildMusicBody());
			} else {
				this.buffer.append(buildMediaBody());
			}
		} else {
			if (this.propMsg) {
				// The marker is prepended to the content field itself, so each further call to
				// buildRequest adds it again.
				this.content = ("<*#ECPPROPMSG#*>" + this.content);
			}
			this.buffer.append("<im ").append("reciever=\"" + this.receiver2)
					.append("\" ");
			StringUtils.prepare();
			// Content is URL-encoded as UTF-8 so quotes and markup in the text cannot break the
			// attribute.
			this.buffer.append(" content=\"").append(UrlCodec.encode(this.content, "UTF-8")).append("\" ");
			this.buffer.append("/>");
		}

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

	public final static int COMMAND_ID = 84;
}
