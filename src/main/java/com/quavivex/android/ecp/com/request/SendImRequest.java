/*
 * Builds the sendim request that carries one instant message as an im element with Base64 content.
 * The constructor with a MessageAttachment makes a media message; the one with text makes a plain
 * message and sets font defaults. For media, buildBody writes a property-message string with the
 * attachment id before a '|' and file metadata after it. ChatMessageParser reads the same layout
 * back. For plain messages, only the text body is encoded.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.net.XmlRequest;
import com.quavivex.android.ecp.com.util.Base64Encoder;
import com.quavivex.android.ecp.com.util.IdUtils;
import com.quavivex.android.ecp.model.MessageAttachment;

/**
 * @描述： 发送即时消息
 */
public final class SendImRequest extends XmlRequest {
	private MessageAttachment mediaInfo = null;// 消息体为多媒体类型时才使用
	private String type;
	private String fontName;
	private String fontColor;
	private String receiver;
	private String charset = "GB2312";
	private boolean bold;
	private String messageBody;
	private int fontSize;

	private SendImRequest(ECPUser user) {
		super(user, "sendim");
		retriesLeft = 0;
		sortOrder = 0;
		sent = true;
	}

	/**
	 * 构造多媒体消息
	 *
	 * @param user 当前用户
	 * @param reciever 接收者
	 * @param mediaInfo 多媒体媒体信息包装类
	 */
	public SendImRequest(ECPUser user, String reciever,
			MessageAttachment mediaInfo) {
		this(user);
		this.receiver = reciever;
		this.mediaInfo = mediaInfo;
		sent = true;
	}

	/**
	 * 构造普通消息
	 *
	 * @param user 当前用户
	 * @param reciever 接收者
	 * @param body 消息体，文本类型
	 */
	public SendImRequest(ECPUser user, String reciever, String body) {
		this(user);
		receiver = reciever;
		messageBody = body;
		type = "0";
		fontSize = 18;
		fontName = "新宋体";
		fontColor = "0x00000000";
		bold = false;
		sent = true;
	}

	@Override
	protected final String buildBody() {
		StringBuilder imBody = new StringBuilder();
		String bodyContent = null;
		// A non-null mediaInfo selects the media form; the text constructor never sets it, so text
		// messages take the plain branch.
		if (mediaInfo != null) {
			StringBuilder fileEcpMessage = new StringBuilder();
			fileEcpMessage
					.append("<*#ECPPROPMSG#*><*#Media#*><4>type=file;id=");
			// The id ends at '|', the separator ChatMessageParser splits on, so an id that
			// contains '|' would move that split.
			fileEcpMessage.append(mediaInfo.id).append("|");
			StringBuilder fileContent = new StringBuilder();
			// The key is "md5:" plus a random hyphen-free UUID, made anew on each buildBody call,
			// and the receiver strips the four-character prefix. Name, size and mime are inserted
			// without escaping.
			fileContent.append("< file key=\"md5:" + IdUtils.randomUuidNoHyphens()
					+ "\" name=\"" + mediaInfo.fileName + "\" size=\""
					+ String.valueOf(mediaInfo.fileSize) + "\" mime=\""
					+ mediaInfo.mimeType + "\" >");
			fileContent.append("<url>");
			fileContent.append(mediaInfo.url);
			fileContent.append("</url>");
			fileContent.append("<description>");
			if (mediaInfo.description != null) {
                fileContent.append(mediaInfo.description);
			}
			fileContent.append("</description>");
			fileContent.append("< /file>");
			fileEcpMessage.append(fileContent.toString());
			bodyContent = fileEcpMessage.toString();
			imBody.append("<im ");
			imBody.append("type");
			imBody.append("=\"");
			imBody.append("media");
			imBody.append("\" ");
			imBody.append("reciever=\"");
			imBody.append(receiver);
			imBody.append("\" ");
			imBody.append("content=\"");
			// Base64 of the UTF-8 bytes keeps the quotes and markup in the body from ending the
			// content attribute; the receiver decodes it as UTF-8.
			imBody.append(Base64Encoder.encode(bodyContent,
					"UTF-8"));

			imBody.append("\"/>");
		} else {
			// Plain messages have no type attribute and carry only the receiver and the encoded
			// text.
			imBody.append("<im ");
			imBody.append("reciever=\"");
			imBody.append(receiver);
			imBody.append("\" ");
			imBody.append("content=\"");
			imBody.append(Base64Encoder.encode(messageBody, "UTF-8"));
			imBody.append("\"/>");
		}
		return buildRequest(imBody.toString());
	}

	@Override
	public final String getPacketName() {
		return "发送即时消息";
	}

}
