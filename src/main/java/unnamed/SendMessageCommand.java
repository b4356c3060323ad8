/*
 * Sends a message to many recipients of one type (the sms, im or grp constants), either as text or
 * as a media payload. When no recipient type is set, it instead sends a message-status notify to a
 * single instant-message receiver. The list constructor removes duplicates through
 * buildRecipientSet. buildRequest writes its own req element carrying the cmd and id attributes,
 * rather than using wrapXml. A reply sets responseId, and on success also responseReceiver.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class SendMessageCommand extends EcpCommand {

	private String recipientType;
	private ArrayList recipients;
	private Set recipientSet;
	private String content;
	private String fileId;
	private String fileName;
	private String fileUrl;
	private long fileSize;
	private String fileKey;
	private String mimeType;
	private String description;
	private String messageId = "";
	private String imReceiver = "";
	private String notifyStatus = "";
	public String responseId = null;
	public String responseReceiver = null;
	public static final String SMS_TYPE = "sms";
	public static final String IM_TYPE = "im";
	public static final String GROUP_TYPE = "grp";

	/**
	 * Copies recipients into a HashSet, skipping null and empty entries and dropping duplicates.
	 * Iteration order of a HashSet is unspecified, so receivers can be written in a different
	 * order than the list. A null list leaves recipientSet null.
	 */
	private void buildRecipientSet() {
		if (recipients == null)
			return;

		recipientSet = new HashSet();
		ArrayList arraylist = recipients;
		Iterator iterator = arraylist.iterator();
		do {
			if (!iterator.hasNext())
				break;
			String s = (String) iterator.next();
			if (!TextUtils.isEmpty(s))
				recipientSet.add(s);
		} while (true);
	}

	/**
	 * Returns a content element of type text whose value is the UTF-8 URL-encoded content;
	 * buildRequest writes the same element inline.
	 */
	private String buildTextBody() {
		StringUtils.prepare();
		StringUtils.prepare();
		return "<content "
				+ ("type=\"" + "text" + "\"") + "  "
				+ ("encode=\"" + "base64" + "\"") + "  "
				+ (">" + UrlCodec.encode(content, "UTF-8") + "</content>");
	}

	private String buildMediaBody() {
		StringBuilder builder = new StringBuilder();
		StringUtils.prepare();
		builder.append("<*#ECPPROPMSG#*><*#Media#*>");
		builder.append("<4>type=file;id=");
		builder.append(fileId).append("|");
		// Unlike BaseImCommand's media body, this one prefixes the file key with "md5:".
		builder.append("< file key=\"md5:" + fileKey
				+ "\" name=\""
				+ fileName + "\" size=\"" + String.valueOf(fileSize)
				+ "\" mime=\"" + mimeType
				+ "\" >");
		builder.append(XmlUtil.wrap("url", fileUrl));
		builder.append(XmlUtil.wrap("description", description));
		builder.append("< /file>");
		StringUtils.prepare();
		StringUtils.prepare();
		return "<content "
				+ ("type=\"" + "Media" + "\"") + "  "
				+ ("encode=\"" + "base64" + "\"") + "  "
				+ (">" + UrlCodec.encode(builder.toString(), "UTF-8") + "</content>");
	}

	public SendMessageCommand() {
	}

	/**
	 * The numeric messageId is stored as its decimal string, for example 12 becomes "12".
	 */
	public SendMessageCommand(String recipientType, int messageId,
			ArrayList recipients, String content, String fileId,
			String fileName, String fileUrl, long fileSize, String fileKey,
			String mimeType, String description) {
		this.recipientType = recipientType;
		this.messageId = String.valueOf(messageId);
		this.recipients = recipients;
		buildRecipientSet();
		this.content = content;
		this.fileId = fileId;
		this.fileName = fileName;
		this.fileUrl = fileUrl;
		this.fileSize = fileSize;
		this.fileKey = fileKey;
		this.mimeType = mimeType;
		this.description = description;
	}

	/**
	 * The sender argument is not stored. A null recipientType sends buildRequest into the notify
	 * branch, addressed to receiver with statusCode as its text.
	 */
	public SendMessageCommand(String sender, String messageId, String receiver,
			String statusCode) {
		this.recipientType = null;
		this.messageId = messageId;
		this.imReceiver = receiver;
		this.notifyStatus = statusCode;
	}

	@Override
	public final int getRetryCount() {
		return COMMAND_ID;
	}

	@Override
	public final void parseResponse(String response) {
		AppLog.logWarn("ECP_Send:" + response);
		String result = XmlUtil.getValue(response, "result");
		responseId = XmlUtil.getValue(response, "id");
		if (result.equals("ok")) {
			success = true;
			responseReceiver = XmlUtil.getValue(response, "reciever");
		} else {
			errorCode = XmlUtil.getValue(response, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = messageId;
		eventCode = EcpCommand2.ECP_CMD_SEND.getCode();
		buffer.append("<req " + (new StringBuilder("cmd=\""))
				.append(eventCode).append("\"").append(" ").append("id=\"")
				.append(commandCode).append("\"").append(">").toString());
		// A null or empty recipientType selects the notify branch; for example, statusCode "2"
		// writes <notify name="msgstatus">2</notify>.
		if (StringUtils.isEmpty(recipientType)) {
			buffer.append("<reciever " + "type=\"" + "im" + "\""
					+ ">" + imReceiver + "</reciever>");
			buffer.append("<content " + "type=\"" + "notify" + "\""
					+ ">");
			buffer.append("<notify " + "name=\"" + "msgstatus"
					+ "\"" + ">" + notifyStatus + "</notify>");
			buffer.append("</content>");
		} else {
			StringBuilder stringBuilder;
			stringBuilder = new StringBuilder();
			stringBuilder.append("<recievers>");
			if (recipientSet != null) {
				String s;
				// Each set entry becomes one reciever element; the appending is in the loop's
				// update clause, so it runs after the body adjusts s.
				for (Iterator iterator = recipientSet.iterator(); iterator
						.hasNext(); stringBuilder
						.append("<reciever type=\"")
						.append(recipientType)
						.append("\">").append(s).append("</reciever>")) {
					s = (String) iterator.next();
					// Strips a leading "+86" country prefix, so "+86123" is written as "123".
					if (s.startsWith("+86"))
						s = s.substring(3);
				}
			}
			stringBuilder.append("</recievers>");
			// Text is sent when content is non-empty and fileUrl is empty, and media when content
			// is empty and fileUrl is non-empty. If both or neither are set, only the recievers
			// list is written.
			if (StringUtils.isNotEmpty(content)
					&& StringUtils.isEmpty(fileUrl)) {

				StringUtils.prepare();
				StringUtils.prepare();
				stringBuilder.append("<content "
						+ ("type=\"" + "text" + "\"") + "  "
						+ ("encode=\"" + "base64"
								+ "\"") + "  "
						+ (">" + UrlCodec.encode(content, "UTF-8") + "</content>"));
			} else if (StringUtils.isEmpty(content)
					&& StringUtils.isNotEmpty(fileUrl)) {
				StringBuilder builder = new StringBuilder();
				StringUtils.prepare();
				builder.append("<*#ECPPROPMSG#*><*#Media#*>");
				builder.append("<4>type=file;id=");
				builder.append(fileId).append("|");
				builder.append("< file key=\"md5:" + fileKey
						+ "\" name=\"" + fileName
						+ "\" size=\"" + String.valueOf(fileSize)
						+ "\" mime=\"" + mimeType + "\" >");
				builder.append(XmlUtil.wrap("url", fileUrl));
				builder.append(XmlUtil.wrap("description",
						description));
				builder.append("< /file>");
				StringUtils.prepare();
				StringUtils.prepare();
				stringBuilder.append("<content "
						+ ("type=\"" + "Media" + "\"") + "  "
						+ ("encode=\"" + "base64"
								+ "\"") + "  "
						+ (">" + UrlCodec.encode(builder.toString(), "UTF-8") + "</content>"));
			}
			buffer.append(stringBuilder.toString());
		}
		buffer.append("</req>");
		// The req wrapper was written at the start of this method, so the buffer is returned
		// directly.
		return buffer.toString();
	}

	public final static int COMMAND_ID = 43;
}
