package unnamed;

import java.util.ArrayList;
import java.util.Date;

/**
 * Pushed group chat message (recvgpim): which group, who sent it, the text and when. ready is
 * true once the message carried an id.
 */
public final class RecvGroupImMessage extends EcpCommand {

	public static final int TYPE = 83;

	public String msgId;
	public String groupId;
	public String senderId2;
	public String senderName;
	public String content;
	public Date msgDate;
	public boolean ready;
	/** The files the message carries (FileMessageInfo), or null. */
	public ArrayList attachments;
	/** The single file of a message that is not a file list (FileMessageInfo), or null. */
	public FileMessageInfo attachment;
	/** Set for a message the server held while this user was offline; only logged. */
	public boolean verbose;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		msgId = XmlUtil.getValue(xml, "id");
		groupId = XmlUtil.getValue(xml, "groupid");
		senderId2 = XmlUtil.getValue(xml, "senderid");
		senderName = XmlUtil.getValue(xml, "sendername");
		String text = XmlUtil.getValue(xml, "content");
		String body = text == null ? null : UrlCodec.urlDecode(XmlUtil.unescapeXml(text));
		// a discussion's text comes with the property marker, which is taken off as the history does
		content = body == null ? null : body.replace("<*#ECPPROPMSG#*>", "");
		// a picture or voice message: its file, read as a 1:1 message's
		RecvImMessage media = new RecvImMessage();
		media.parseMedia(body);
		attachment = media.attachment;
		if (media.hasErrorText) {
			content = media.content;
		}
		String datetime = XmlUtil.getValue(xml, "datetime");
		if (!StringUtils.isEmpty(datetime)) {
			try {
				msgDate = ImMessageXmlHandler.DATE_FORMAT.parse(datetime);
			} catch (java.text.ParseException e) {
				msgDate = null;
			}
		}
		ready = !StringUtils.isEmpty(msgId);
		success = ready;
	}

	/** Drops what the message holds once it is saved. */
	public final void clear() {
		attachment = null;
		if (attachments != null) {
			attachments.clear();
			attachments = null;
		}
	}

	/** A pushed event; the client sends none. */
	@Override
	public final String buildRequest() {
		return null;
	}
}
