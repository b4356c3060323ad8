/*
 * Parses injected public-account messages, where im elements sit inside pub elements that name the
 * account. The pub start tag stores its account in publicAccount. Each im start tag builds a
 * Message_History stamped with that account, and the pub end tag clears it. File content is split
 * at '|', and a rejected MIME type drops the whole message at the im end tag. Every message is
 * marked unread and given ChatType.I.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import logic.extenal.android.bean.Message_History;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** 公共基础注入消息解析. */
public final class PublicImXmlHandler extends DefaultHandler {
	/** 消息列表. */
	public ArrayList messages = new ArrayList();

	/** 当前消息节点. */
	private Message_History currentMessage;

	/**
	 * Account of the enclosing pub element. It is null before the first pub start tag and empty
	 * after a pub ends.
	 */
	private String publicAccount;

	/** 收信时间所采用的日期格式. */
	protected static final DateFormat DATE_FORMAT = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z",
			Locale.ENGLISH);

	/** 当前文件附件. */
	public FileMessageInfo currentAttachment;

	/** 是否有非法附件. */
	private boolean attachmentInvalid;

	/** @param message 消息对象
	 * @param part 文件描述字符串 type=file;id=<消息ID>|name=<文件名>;size=<文件大小>;mime=<mime>;key=<两个文件通信密钥>;url=< URL地址 >;description=
	 *            <URL加密秘钥> */
	private void parseFileAttachment(Message_History message, String part) {
		part.startsWith("<4>type=file;id=");
		// For example, content "<4>type=file;id=7|mime=image/png" gives id "7" and the attribute
		// string "mime=image/png".
		int fileLen = "<4>type=file;id=".length();
		int attrsStart = part.indexOf('|');
		// Without a '|', no attachment is built and the message still goes into the list.
		if (attrsStart != -1) {
			String fileId = part.substring(fileLen, attrsStart);
			String fileAttrs = part.substring(attrsStart + 1);
			currentAttachment = new FileMessageInfo();
			currentAttachment.httpType = TransferDirection.DOWNLOAD.getPrefix();
			currentAttachment.msgRecvId = fileId;
			currentAttachment.filePath = XmlUtil.getValue(fileAttrs, "name");
			currentAttachment.fileSize = StringUtils.parseLongOrDefault(XmlUtil.getValue(fileAttrs,
					"size"), 0, 0L);
			currentAttachment.mimeType = XmlUtil.getValue(fileAttrs, "mime");
			currentAttachment.fileKey = XmlUtil.getValue(fileAttrs, "key");
			currentAttachment.fileUrl = XmlUtil.getValueOrEmpty(fileAttrs, "url");
			currentAttachment.fileDesc = XmlUtil.getValueOrEmpty(fileAttrs, "description");
			// Sets attachmentInvalid, which makes endElement skip this message.
			if (!RecvImMessage.isAllowedMime(currentAttachment)) { // 丢弃非法附件对象
				currentAttachment = null;
				attachmentInvalid = true;
			} else {
				// 作为对象的负载
				message.payload = currentAttachment;
			}
		}
	}

	/** 清除内部对象. */
	public final void clear() {
		if (messages != null) {
			messages.clear();
			messages = null;
		}
	}

	@Override
	public final void endElement(final String uri, final String localName,
			final String qName) {
		// Because the account is cleared at the pub end tag, an im outside any pub gets an empty
		// account.
		if (localName.equals("pub")) {
			// pub节点结束, 清除公共账号
			publicAccount = "";
		} else if (localName.equals("im") && !attachmentInvalid) {
			messages.add(currentMessage);
		}
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) {
		if (localName.equals("pub")) {
			//pub节点起始
			publicAccount = attributes.getValue("account");
		} else if (localName.equals("im")) {
			// content可能是"<4>type=file;id=<消息ID>|name=<文件名>;size=<文件大小>;mime=<mime>;key=<两个文件通信密钥>;url=< URL地址 >;description= <URL加密秘钥>"
			// 或者"中文信息".
			String content = attributes.getValue("content");
			String type = attributes.getValue("type");
			String datetime = attributes.getValue("datetime");
			currentMessage = new Message_History();

			// Reset for each im, so one rejected file does not hide later messages.
			attachmentInvalid = false;

			currentMessage.fromName = attributes.getValue("id");
			currentMessage.toName = CommonUtils.hashString(currentMessage.fromName) + "";
			currentMessage.fileName = MessageSource.publicim.getValue();
			currentMessage.description = MessageState.unreaded.getValue();
			// Read from shared state, so this im must be nested inside its pub to get the right
			// account.
			currentMessage.durationText = publicAccount;
			currentMessage.thumbPath = ChatType.I.getValue();

			if (StringUtils.isEmpty(type)) { // 文本消息
				currentAttachment = null;
				currentMessage.location = content;
			} else {
				parseFileAttachment(currentMessage, content); // 文件附件消息
			}

			if (!StringUtils.isEmpty(datetime)) {
				// A parse failure leaves date unset, and the message is kept.
				try {
					currentMessage.date = CommonUtils.parseDate(datetime, DATE_FORMAT);
				} catch (ParseException ignore) {
					// Do nothing.
				}
			}
		}
	}
}
