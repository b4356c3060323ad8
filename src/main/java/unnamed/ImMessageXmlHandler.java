/*
 * Parses server message payloads in which each im element becomes a Message_History. All data
 * comes from attributes of the im start tag. An empty type means a text message; otherwise content
 * describes a file attachment. An optional datetime attribute sets the date. The end tag adds the
 * message unless the MIME check rejected its attachment, which the start tag signals through
 * attachmentInvalid.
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

/** 服务器消息有效负载解析. */
public final class ImMessageXmlHandler extends DefaultHandler {
	/** 收信时间所采用的日期格式. */
	protected static final DateFormat DATE_FORMAT = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z",
			Locale.ENGLISH);

	/** 消息列表. */
	public ArrayList messages = new ArrayList();

	/** 临时字符串. */
	private String text;

	/** 当前消息节点. */
	private Message_History currentMessage;

	/** 当前文件附件. */
	public FileMessageInfo currentAttachment;

	/** 是否有非法附件. */
	private boolean attachmentInvalid;

	/** @param message 消息对象
	 * @param part 文件描述字符串 type=file;id=<消息ID>|name=<文件名>;size=<文件大小>;mime=<mime>;key=<两个文件通信密钥>;url=< URL地址 >;description=
	 *            <URL加密秘钥> */
	private void parseFileAttachment(Message_History message, String part) {
		part.startsWith("<4>type=file;id=");
		// fileLen is the prefix length, so the id runs from that offset to the first '|'. For
		// example, "<4>type=file;id=42|name=a.txt;size=10" gives id "42" and the attribute string
		// "name=a.txt;size=10".
		int fileLen = "<4>type=file;id=".length();
		int attrsStart = part.indexOf('|');
		// Content with no '|' leaves the message without a payload and does not mark it invalid,
		// so the message is still added.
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
			// A rejected attachment sets the flag that endElement checks, so the whole message is
			// dropped, not only its file.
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
	public final void characters(final char[] ch, final int start, final int length) {
		String hashChar = new String(ch, start, length);
		if (!"\n".equals(hashChar)) {
			if (StringUtils.isEmpty(text)) {
				text = hashChar;
			} else {
				text = text + hashChar;
			}
		}
	}

	@Override
	public final void endElement(final String uri, final String localName,
			final String qName) {
		if (localName.equals("im") && !attachmentInvalid) {
			messages.add(currentMessage);
		}
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) {
		if (localName.equals("message")) {
			// 消息根节点不处理
		} else if (localName.equals("im")) {
			// content可能是"<4>type=file;id=<消息ID>|name=<文件名>;size=<文件大小>;mime=<mime>;key=<两个文件通信密钥>;url=< URL地址 >;description= <URL加密秘钥>"
			// 或者"中文信息".
			String content = attributes.getValue("content");
			String to = attributes.getValue("receiverid");
			String from = attributes.getValue("senderid");
			String type = attributes.getValue("type");
			String datetime = attributes.getValue("datetime");
			currentMessage = new Message_History();

			// Reset for each message, so a rejected attachment in an earlier im does not suppress
			// this one.
			attachmentInvalid = false;

			currentMessage.fromName = attributes.getValue("id");
			// toName is the hash of the id attribute written as a decimal string.
			currentMessage.toName = CommonUtils.hashString(currentMessage.fromName) + "";
			currentMessage.fileName = MessageSource.publicim.getValue();
			currentMessage.description = MessageState.readed.getValue();
			// 公共账号收发的消息
			if(to.endsWith("@public.chat.example")){
				currentMessage.durationText = to;
				currentMessage.thumbPath = ChatType.O.getValue();
			}
			if(from.endsWith("@public.chat.example")){
				currentMessage.durationText = from;
				currentMessage.thumbPath = ChatType.I.getValue();
			}

			if (StringUtils.isEmpty(type)) { // 文本消息
				currentAttachment = null;
				currentMessage.location = content;
			} else {
				parseFileAttachment(currentMessage, content); // 文件附件消息
			}

			// An unparsable date is ignored and the message is still kept, with date left at its
			// initial value.
			if (!StringUtils.isEmpty(datetime)) {
				try {
					currentMessage.date = CommonUtils.parseDate(datetime, DATE_FORMAT);
				} catch (ParseException ignore) {
					// Do nothing.
				}
			}
		}
	}
}
