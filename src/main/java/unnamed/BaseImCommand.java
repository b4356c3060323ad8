/*
 * Base class for instant-message commands. It holds the recipient, sender, font and attachment
 * fields, and builds the music and media message bodies that subclasses put into the shared
 * request buffer. The EcpCommand hooks return neutral values here: zero from getRetryCount, an
 * empty parseResponse, and a null request. Subclasses set the attachment fields through their
 * setters before their buildRequest calls buildMusicBody or buildMediaBody. Both builders append
 * to this.buffer and return the whole buffer text, including anything that was in it before the
 * call.
 */
package unnamed;

import android.util.Log;

public class BaseImCommand extends EcpCommand {

	protected String receiver;
	protected String sender;
	protected FileMessageInfo handle = null;
	protected String charset = "GB2312";
	protected String mimeType = null;
	protected long fileSize;
	protected boolean media = false;
	protected String fileId;
	protected String fileName;
	protected String fileUrl;
	protected String fileKey;
	protected String description;
	protected String recipientType;
	protected int fontSize;
	protected String fontName;
	protected String color;
	protected boolean italic;

	public BaseImCommand() {
	}

	private BaseImCommand(String recipientType, FileMessageInfo attachment) {
		this.receiver = recipientType;
		this.handle = attachment;
	}

	private BaseImCommand(String receiver, String sender,
			String recipientType, int fontSize, String fontName,
			String color, boolean italic) {
		this.receiver = receiver;
		this.sender = sender;
		this.recipientType = recipientType;
		this.fontSize = fontSize;
		this.fontName = fontName;
		this.color = color;
		this.italic = italic;
	}

	/**
	 * The boolean parameter is not read. This constructor fixes recipientType to "0", font size to
	 * 18, colour to "0x00000000" and italic to off.
	 */
	private BaseImCommand(String receiver2, String receiver, boolean b) {
		this.receiver = receiver2;
		this.sender = receiver;
		this.recipientType = "0";
		this.fontSize = 18;
		this.fontName = "新宋体";
		this.color = "0x00000000";
		this.italic = false;
	}

	@Override
	public int getRetryCount() {
		return 0;
	}

	@Override
	public void parseResponse(String response) {
	}

	@Override
	public String buildRequest() {
		return null;
	}

	/**
	 * Chooses type "1" when mimeType equals "music/love" and "2" for any other type, so mimeType
	 * must be non-null. The description is expanded by ParamUtil.parseParams, and the url is added
	 * through XmlUtil.wrap. The finished body is then URL-encoded as UTF-8 into a content
	 * attribute.
	 */
	protected final String buildMusicBody() {
		StringBuilder builder;
		StringBuilder builderImBody1;
		builder = new StringBuilder();
		builderImBody1 = builder.append("<*#ECPPROPMSG#*>");
		builder.append("<*#Music#*>");
		if (mimeType.equals("music/love"))
			builderImBody1.append(XmlUtil.wrap("type", "1"));
		else
			builderImBody1.append(XmlUtil.wrap("type", "2"));

		builderImBody1.append(ParamUtil.parseParams(this.description));
		builderImBody1.append(XmlUtil.wrap("fileUrl", fileUrl));
		AppLog.logWarn("SendgpimCmdOutPacket--->generateMsgBody content="
				+ builder);
		StringUtils.prepare();
		String mesStr;
		mesStr = (builder.toString());
		this.buffer.append(" content=\"").append(UrlCodec.encode(mesStr, "UTF-8"))
				.append("\" ");
		this.buffer.append(" />");
		return buffer.toString();
	}

	/**
	 * Builds a media payload in this order: the file id, a file element with key, name, size and
	 * mime, then the wrapped url and description. It then appends an im element of type "media"
	 * addressed to receiver, with the UTF-8 URL-encoded payload as its content attribute.
	 */
	protected final String buildMediaBody() {
		StringBuilder builder = new StringBuilder();
		StringUtils.prepare();
		builder.append("<*#ECPPROPMSG#*>");
		builder.append("<*#Media#*>");
		builder.append("<4>type=file;id=");
		builder.append(fileId).append("|");
		builder.append("< file key=\"" + fileKey
				+ "\" name=\""
				+ fileName + "\" size=\"" + String.valueOf(fileSize)
				+ "\" mime=\"" + mimeType + "\" >");
		builder.append(XmlUtil.wrap("url", fileUrl));
		builder.append(XmlUtil.wrap("description",
				description));
		builder.append("< /file>");
		Log.e("back", "xxxxxxxxxxxxxxxxxxxxxxxxx" + builder);

		AppLog.logWarn("BasicSendCmdOutPack--->generateMediaBody content="
				+ builder);

		this.buffer.append("<im type=\"media\"").append(" ")
				.append("reciever=\"" + receiver)
				.append("\" ");

		StringUtils.prepare();
		this.buffer.append(" content=\"").append(UrlCodec.encode(builder.toString(), "UTF-8"))
				.append("\" ");
		this.buffer.append(" />");
		return buffer.toString();
	}
}
