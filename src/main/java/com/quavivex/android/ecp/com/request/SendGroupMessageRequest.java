/*
 * Sends one message to a group, either as plain text or as a shared media file. All public
 * constructors run the private one first. That one sets the string given to XmlRequest, turns off
 * retries and sets the sent flag. buildBody picks its branch by whether fileMessage is non-null.
 * Both branches send a single im element whose content attribute is Base64-encoded text.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.model.MessageAttachment;

import com.quavivex.android.ecp.com.net.XmlRequest;
import com.quavivex.android.ecp.com.util.Base64Encoder;
import com.quavivex.android.ecp.com.util.IdUtils;

/**
 * 发送群消息<br>
 * 发送普通文本消息或媒介分享消息
 */
public final class SendGroupMessageRequest extends XmlRequest {

	private String receiver; /* 组的组ID */
	private String content11; /* 内容 */
	private String effect; /* 效果:0为正常，1粗体，2斜体，3下划线。 */
	private int fontSize; /* 字号：14，16，18 */
	private String fontName; /* 字体：宋体，黑体，隶书 */
	private String fontColor; /* 字体颜色：0x00000000 */
	private boolean bold; /* 字体加粗 */
	private boolean usePrefix; /* 是否添加前缀 */
	private MessageAttachment fileMessage = null;
	
	public SendGroupMessageRequest(ECPUser user, String receiver, MessageAttachment filePrams) {
		this(user);
		this.receiver = receiver;
		this.fileMessage = filePrams;

		sent = true;
	}

	private SendGroupMessageRequest(ECPUser user) {
		super(user, "sendgpim");
		/** 不启用自动重发 */
		this.retriesLeft = 0;
		this.sent = true;
	}

	/**
	 * @param user
	 * @param receiver
	 *            收件人
	 * @param content
	 *            发送内容
	 * @param usePrefix
	 *            是否添加前缀
	 */
	public SendGroupMessageRequest(ECPUser user, String receiver, String content, boolean usePrefix) {
		// The text constructor also fixes the effect, font size, font name, colour and bold
		// defaults, and it leaves fileMessage null so buildBody takes the text branch.
		this(user);
		this.receiver = receiver;
		this.content11 = content;
		this.effect = "0";
		this.fontSize = 18;
		this.fontName = "新宋体";
		this.fontColor = "0x00000000";
		this.bold = false;
		this.usePrefix = usePrefix;
		this.sent = true;
	}

	private String charset = "GB2312";

	/** {@inheritDoc} */
	@Override
	protected final String buildBody() {
		StringBuilder content = new StringBuilder();
		if (fileMessage!=null){//媒介分享发送
			StringBuilder prams = new StringBuilder();
			//例：<*#ECPPROPMSG#*><*#Media#*><4>type=file;id=123456|
			prams.append("<*#ECPPROPMSG#*><*#Media#*><4>type=file;id=");
			prams.append(fileMessage.id).append("|");
			
			StringBuilder builder2 = new StringBuilder();
			// The key is a fresh random UUID without hyphens, so two builds of the same attachment
			// carry different keys; name and mime are inserted unescaped into this text.
			builder2.append("< file key=\"md5:" + IdUtils.randomUuidNoHyphens()
					+ "\" name=\"" + fileMessage.fileName + "\" size=\"" + String.valueOf(fileMessage.fileSize)
					+ "\" mime=\"" + fileMessage.mimeType + "\" >");
			builder2.append("<url>");
			builder2.append(fileMessage.url);
			builder2.append("</url>");
			builder2.append("<description>");
			// A null description leaves the description element empty instead of writing the word
			// null.
			if (fileMessage.description!=null){
				builder2.append(fileMessage.description);
			}
			
			builder2.append("</description>");
			builder2.append("< /file>");
			prams.append(builder2.toString());
		
			content.append("<im reciever=\"").append(receiver);
			// Base64-encoding the whole media text, with UTF-8 named as the charset, keeps its
			// quotes and angle brackets out of the im element's attribute.
			content.append("\" content=\"").append(Base64Encoder.encode(prams.toString(), "UTF-8"));
			content.append("\"/>");
		}else{
			// With usePrefix set, the marker is prepended to the stored text, so hello is sent as
			// the encoding of <*#ECPPROPMSG#*>hello.
			if (usePrefix)
				content11 = "<*#ECPPROPMSG#*>" + content11;
			content.append("<im reciever=\"").append(receiver);
			content.append("\" content=\"").append(Base64Encoder.encode(content11, "UTF-8"));
			content.append("\"/>");
			
		}
		
		return buildRequest(content.toString());
	}

	@Override
	public final String getPacketName() {
		return "发送群消息";
	}

}
