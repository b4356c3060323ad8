package unnamed;

import java.util.ArrayList;
import java.util.Date;

/**
 * The pushed recvim event: one instant message to this user,
 * {@code <event type="recvim" id="ID"><im id="ID" senderid="..." receiverid="..." content="..."
 * datetime="..." type=""/></event>}. The content is URL-encoded the way SendImCommand encodes it.
 */
public final class RecvImMessage extends EcpCommand {

	public static final int TYPE = 9;

	/** A plain message from a contact, to be shown in the chat. */
	public static final int KIND_MESSAGE = 1;

	public String msgId;
	public String senderId;
	public String senderName;
	public String content;
	public Date msgDate;
	public int resultKind;
	public boolean showInChat;
	public boolean hasErrorText;
	public FileMessageInfo attachment;
	public ArrayList imageList;
	public SortableItem friendInfo;
	public PublicInfo publicData;

	/**
	 * Whether a received attachment is of a type the client shows: the same types as the group
	 * history page accepts (GroupHistoryPage.isSupportedAttachment).
	 */
	public static boolean isAllowedMime(FileMessageInfo info) {
		if (info == null || info.mimeType == null) {
			return false;
		}
		String mime = info.mimeType;
		return mime.equals("image/x-MS-bmp") || mime.equals("image/jpeg") || mime.equals("audio/3gpp")
				|| mime.equals("audio/mp4") || mime.equals("audio/m4a") || mime.equals("audio/amr")
				|| mime.equals("music/love") || mime.equals("music/xia");
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		msgId = XmlUtil.getValue(xml, "id");
		senderId = XmlUtil.getValue(xml, "senderid");
		String text = XmlUtil.getValue(xml, "content");
		content = text == null ? null : UrlCodec.urlDecode(XmlUtil.unescapeXml(text));
		String datetime = XmlUtil.getValue(xml, "datetime");
		if (!StringUtils.isEmpty(datetime)) {
			try {
				msgDate = ImMessageXmlHandler.DATE_FORMAT.parse(datetime);
			} catch (java.text.ParseException e) {
				msgDate = null;
			}
		}
		resultKind = KIND_MESSAGE;
		showInChat = true;
		parseMedia(content);
		success = !StringUtils.isEmpty(msgId);
	}

	/**
	 * A picture or voice message: the file's offer in the form BaseImCommand writes it,
	 * "<*#ECPPROPMSG#*><*#Media#*><4>type=file;id=ID|< file key=.. name=.. size=.. mime=..><url>..
	 * </url><description>..</description>< /file>", read as GroupHistoryPage reads it; a type the
	 * client does not show becomes the unsupported-format text. RecvGroupImMessage reads a group's
	 * file through it.
	 */
	final void parseMedia(String body) {
		String prefix = body == null ? null : body.startsWith(MEDIA_FILE) ? MEDIA_FILE : body.startsWith(MEDIA_PIC) ? MEDIA_PIC : null;
		int bar = prefix == null ? -1 : body.indexOf('|', prefix.length());
		if (bar < 0) {
			return;
		}
		String info = body.substring(bar + 1);
		FileMessageInfo file = new FileMessageInfo();
		file.httpType = TransferDirection.DOWNLOAD.getPrefix();
		file.msgRecvId = body.substring(prefix.length(), bar);
		file.fileName = XmlUtil.getValue(info, "name");
		file.fileSize = StringUtils.parseLongOrDefault(XmlUtil.getValue(info, "size"), 0, 0L);
		file.mimeType = XmlUtil.getValue(info, "mime");
		file.fileKey = XmlUtil.getValue(info, "key");
		file.fileUrl = XmlUtil.getValueOrEmpty(info, "url");
		file.fileDesc = XmlUtil.getValueOrEmpty(info, "description");
		file.status = 5;
		if (isAllowedMime(file)) {
			attachment = file;
		} else {
			hasErrorText = true;
			content = "收到暂不支持的消息格式";
		}
	}

	private static final String MEDIA_FILE = "<*#ECPPROPMSG#*><*#Media#*><4>type=file;id=";
	private static final String MEDIA_PIC = "<*#ECPPROPMSG#*><*#Media#*><4>type=pic;id=";

	/** Drops what the message holds once it is saved. */
	public final void clear() {
		attachment = null;
		if (imageList != null) {
			imageList.clear();
			imageList = null;
		}
		friendInfo = null;
		if (publicData != null) {
			publicData.clear();
			publicData = null;
		}
	}

	@Override
	public final String buildRequest() {
		return null;
	}
}
