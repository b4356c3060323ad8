/*
 * Decodes an incoming chat packet: reads the sender id and a Base64 content attribute from the
 * packet XML, then branches on the decoded text's prefix. A property-message prefix is handled as
 * a file or picture attachment, with the id before the first '|' and metadata markup after it. A
 * "<?xml" prefix is handled as formatted text: its font attributes are kept, its content may be
 * decoded and byte-shifted, and it is split into text and image parts when it holds image markers.
 * Unsupported forms go through reset(), which swaps in a placeholder notice. The outer datetime
 * attribute is parsed at the end unless the attachment branch returned early.
 */
package com.quavivex.android.ecp.com.message.parser;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.util.Base64Encoder;
import com.quavivex.android.ecp.com.util.CryptoUtil;
import unnamed.StringUtils;
import com.quavivex.android.ecp.com.util.XmlUtils;
import com.quavivex.android.ecp.model.MessageAttachment;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * @描述：接收消息解析类
 */
public final class ChatMessageParser extends BaseMessage {

	public Boolean hasAttachment = false;
	public String senderId;
	private String charset;
	private String fontSize;
	public String messageContent;
	
	// 字体面部
	private String face;
	// 字体颜色，用十六进制数表示，如：0x00999999
	private String color;
	public ArrayList richParts;
	public MessageAttachment attachment;
	public ArrayList messages;
	// true表示解析成功，false表示解析失败，出现错误
	private Boolean valid = true;
	// 判断该消息是否支持
	public Boolean supported = true;

	public ChatMessageParser(Packet reponse) {
		super(reponse);
	}

	/**
	 * Replaces the result with a fixed not-supported notice in a fixed colour and clears the
	 * attachment, so callers get a placeholder instead of partial data; valid becomes false.
	 */
	private void reset() {
		attachment = null;
		messageContent ="收到暂不支持的消息格式";
		color = "0x00ee0000";
		valid = false;
	}

	@Override
	public final void parse() {
		senderId = XmlUtils.getAttribute(content, "senderid");
		// The same id is also written to the inherited sender field, so code reading the base
		// class sees it too.
		sender = senderId;

		messageContent = XmlUtils.getAttribute(content, "content");
		// The attribute holds Base64 of UTF-8 bytes; every prefix test below runs on the decoded
		// text.
		messageContent = Base64Encoder.decode(messageContent, "UTF-8");

		if (messageContent.startsWith("<*#ECPPROPMSG#*>")) {
			// Only the file and picture media forms are handled; any other property message is
			// marked unsupported.
			if (!messageContent
					.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=file;id=")
					&& !messageContent
							.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=pic;id=")) {
				// 收到暂不支持的消息
				reset();
				supported = false;
			} else {
				// 解析对应的文件id
				int position = 0;
				// position becomes the length of the matched prefix, so the id starts right after
				// "id=": for "...type=pic;id=AB12|<meta>" the id is "AB12".
				if (messageContent
						.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=file;id=")) {
					position += "<*#ECPPROPMSG#*><*#Media#*><4>type=file;id="
							.length();

				} else {
					position += "<*#ECPPROPMSG#*><*#Media#*><4>type=pic;id="
							.length();
				}
				// The first '|' separates the id from the metadata; without it the method returns
				// here, with the decoded text as content, no attachment and timestamp2 not set.
				int index = messageContent.indexOf('|');
				if(index == -1){
					return ;
				}
				String fileId = messageContent
						.substring(
								position,
								index);

				// From here on messageContent holds only the metadata markup after the '|'.
				messageContent = messageContent
						.substring(index + 1);
				String mediaLog = "多媒体消息内容=" + messageContent;
				attachment = new MessageAttachment();
				attachment.id = fileId;

				attachment.fileName = XmlUtils.getAttribute(messageContent, "name");

				attachment.fileSize = StringUtils.parseNumber(
						XmlUtils.getAttribute(
								messageContent,
								"size"));

				attachment.mimeType = XmlUtils.getAttribute(messageContent, "mime");
				// The first four characters of the key are cut off, matching the four-character
				// "md5:" prefix that SendImRequest writes.
				attachment.fileKey = XmlUtils.getAttribute(messageContent, "key")
						.substring(4);

				attachment.url = XmlUtils.getElementText(
						messageContent, "url");
				attachment.description = XmlUtils.getElementText(
						messageContent, "description");
				// The attachment is kept only if CommonUtil accepts its media type; otherwise
				// reset() discards it.
				supported = CommonUtil
						.isSupportedMediaType(attachment);
				if (!supported) {
					// 收到暂不支持的消息
					reset();
				}
			}

		} else if (messageContent.startsWith("<?xml")) {
			charset = XmlUtils.getAttribute(messageContent, "bCharSet");
			fontSize = XmlUtils.getAttribute(messageContent, "size");
			face = XmlUtils.getAttribute(messageContent, "face");
			color = XmlUtils.getAttribute(messageContent, "color");

			// A missing colour falls back to the all-zero colour value.
			if (StringUtils.isEmpty(color)) {
				color = "0x00000000";
			}

			String encrypt = XmlUtils.getAttribute(messageContent, "encrypt");
			String encoding = XmlUtils.getAttribute(messageContent, "encoding");
			// The content element text replaces the whole markup, so encrypt and encoding must be
			// read before this line.
			messageContent = XmlUtils.getElementText(messageContent, "content");

			// Encrypted text is XML-decoded first and then byte-shifted with the declared
			// encoding; an unsupported encoding resets the message.
			if (!StringUtils.isEmpty(encrypt) && encrypt.equals("1")) {
				try {
					// 加密的超文本消息：先解码，再按指定编码解密
					messageContent = XmlUtils.decode(messageContent);
					messageContent = CryptoUtil.shiftBytes(messageContent, encoding);
						String logContent = "content@recvim----------------------->"
								+ messageContent;
						// Text with an image marker is split into richParts; on success
						// messageContent is emptied and messages starts empty so the parts are
						// shown instead, otherwise reset() runs.
						if (messageContent.indexOf("{ecp/image_") != -1) {
							richParts = new ArrayList();
							String longLog = "长消息内容=" + messageContent;
							boolean supported = CommonUtil
									.splitTextAndImages(messageContent, richParts,
											packetId);
							if (supported) {
								messageContent = "";
								messages = new ArrayList();
							} else {
								reset();
							}
						}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					reset();
				}
			} else {
				// Same split as the encrypted path, applied to the plain content text.
				if (messageContent.indexOf("{ecp/image_") != -1) {
					richParts = new ArrayList();

					boolean supported = CommonUtil.splitTextAndImages(messageContent,
							richParts, packetId);
					if (supported) {
						messageContent = "";
						messages = new ArrayList();
					} else {
						reset();
					}
				}
			}
		}

		// datetime comes from the outer packet content, not the decoded text; a value that fails
		// to parse is ignored and leaves timestamp2 as it was.
		String strDate = XmlUtils.getAttribute(content, "datetime");
		if (!StringUtils.isEmpty(strDate)) {
			try {
				timestamp2 = CommonUtil.parseHttpDate(strDate);
			} catch (ParseException e) {
			}
		}

	}
}
