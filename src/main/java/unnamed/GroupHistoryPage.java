/*
 * Turns a group message history XML into Message_History records in messages, and keeps the group
 * id attribute and the latest msg_id. startElement opens a record and a fresh attachments list at
 * each msg tag, characters gathers element text, and endElement writes that text into the open
 * record field by field. A msg_body is Base64-decoded as UTF-8 and sorted by prefix into a file or
 * picture payload, a music payload, marked plain text, or an XML envelope whose image content
 * parseAttachmentBody splits into parts. Some fields read values that earlier tags set on the same
 * record, so the order of child tags matters.
 */
package unnamed;

import com.quavivex.android.ecp.com.util.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import logic.extenal.android.bean.Message_History;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class GroupHistoryPage extends DefaultHandler {
	
	/**
	 * Shared by every instance; it reads an English day name, day of month, month name, four-digit
	 * year, 24-hour time and zone name, using English names whatever the device locale.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
 
	/**
	 * Text of the element being read, built up across characters calls and emptied after each end
	 * tag.
	 */
	private String currentText;
	/**
	 * Record for the msg element now open; it is null until the first msg start, so field tags
	 * before any msg would fail on it.
	 */
	private Message_History current;
	
	/**
	 * Taken from the id attribute of a group start tag; a later group tag overwrites it.
	 */
	public String groupId;
	/**
	 * Holds the text of the latest msg_id, so after a full parse it is the last message's id.
	 */
	public String messageId;
	/**
	 * Records in document order; parseAttachmentBody may append the same record once per text
	 * part.
	 */
	public ArrayList messages = new ArrayList();
 
	/**
	 * Replaced with a new empty list at each msg start; parseAttachmentBody fills it with the
	 * body's parts.
	 */
	public ArrayList attachments;
 
	/**
	 * Returns true only for the eight listed MIME types, compared case-sensitively, and false for
	 * a null info.
	 */
	private static Boolean isSupportedAttachment(FileMessageInfo info) {
		if (info == null)
			return false;

		if(info.mimeType.equals("image/x-MS-bmp")
				|| info.mimeType.equals("image/jpeg")
				|| info.mimeType.equals("audio/3gpp")
				|| info.mimeType.equals("audio/mp4")
				|| info.mimeType.equals("audio/m4a")
				|| info.mimeType.equals("audio/amr")
				|| info.mimeType.equals("music/love")
				|| info.mimeType.equals("music/xia"))
		{
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Hands the content to CommonUtils.parseMessageContentLogged to fill attachments, which
	 * startElement creates at each msg start, so this must run inside a msg. On success it walks
	 * the parts; on failure it only logs a notice and leaves current as it was. The content comes
	 * back unchanged and the callers ignore it.
	 */
	private String parseAttachmentBody(String attach_content, String uuidStr) {
		String content = attach_content;
		if (CommonUtils.parseMessageContentLogged(attach_content, attachments, uuidStr)) {
			
			// Blanked first so that a body made only of image parts ends with an empty location
			// instead of the raw envelope.
			current.location = "";
			Iterator it = attachments.iterator();
			while (it.hasNext()) {
				FileMessageInfo fileMessageInfo = (FileMessageInfo) it.next();

				// Each text part points location at its fileName, clears payload and appends
				// current; with two text parts current is appended twice and the second name
				// stays.
				if (fileMessageInfo.mimeType.equals("txt/txt")) {
					current.payload = null;
					current.location = fileMessageInfo.fileName;
					messages.add(current);
				} else {
					fileMessageInfo.mimeType.equals("image/jpeg");
				}
			}
		} else {
			AppLog.logNotice("parseMsgBodyForPC----------error----------");
		}
		return content;
	}

	/**
	 * Sorts a decoded body by prefix in the same steps endElement runs inline for msg_body, except
	 * that the music size goes through Long.parseLong, which throws NumberFormatException on an
	 * empty or non-numeric size.
	 */
	private void parseEcpProperty(String body) {
		// Only a body that starts with the marker is media, music or marked text; any other body
		// may still contain the marker and is tried as an XML envelope.
		if(body.startsWith("<*#ECPPROPMSG#*>")){
			if(body.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=file;id=") 
					|| body.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=pic;id=")){
				// offset of the id right after the file or pic prefix
				int temp = 42;
				// 42 is the length of the pic prefix: 16 for the marker, 11 for the Media tag, 3
				// for <4> and 12 for type=pic;id=; the file prefix is one character longer, so 43.
				if(body.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=file;id="))
				{
					temp = 43;
				}
				// The id runs from the end of the prefix to the first '|', and the tags after it
				// are read by name; without a '|' current is left untouched.
				int i = body.indexOf('|');
				if(i != -1)
				{							
					String from = body.substring(temp, i);
					String info = body.substring(i+1);

					//如果是文件则单独处理
					FileMessageInfo fileMessageInfo = new FileMessageInfo();
					fileMessageInfo.httpType = TransferDirection.DOWNLOAD.getPrefix();
					fileMessageInfo.msgRecvId = from;
					fileMessageInfo.fileName = XmlUtil.getValue(info,"name");
					String filesizetemp = XmlUtil.getValue(info,"size");
					fileMessageInfo.fileSize = StringUtils.parseLongOrDefault(filesizetemp, 0, 0L);
					fileMessageInfo.mimeType = XmlUtil.getValue(info,"mime");
					fileMessageInfo.fileKey = XmlUtil.getValue(info,"key");
					fileMessageInfo.fileUrl =  XmlUtil.getValueOrEmpty(info,"url");
					fileMessageInfo.fileDesc = XmlUtil.getValueOrEmpty(info,"description");
					
					fileMessageInfo.status = 5;
					
					// An unlisted mime drops the payload and replaces location with a fixed notice
					// text, while fromId is still set below.
					if (!isSupportedAttachment(fileMessageInfo)) {
						fileMessageInfo = null;
						current.location = "收到暂不支持的消息格式";
					}
					
					current.fromId = from;
					current.payload = fileMessageInfo;
				}						
			}else if(body.startsWith("<*#ECPPROPMSG#*><*#Music#*>")){
				// 27 is the marker (16) plus the Music tag (11), so info starts right after them.
				String info = body.substring(27);
				FileMessageInfo fileMessageInfo =  new FileMessageInfo();
				// fromName holds the msg_id text, so it is null here unless msg_id closed before
				// msg_body.
				fileMessageInfo.msgRecvId = current.fromName;
				
				String type = XmlUtil.getValueOrEmpty(info,"type");
				if(type.equals("1")){
					fileMessageInfo.mimeType = "music/love";
				}else{
					fileMessageInfo.mimeType = "music/xia";
				}
				
				String size = XmlUtil.getValueOrEmpty(info,"size");
				String cid = XmlUtil.getValueOrEmpty(info,"cid");
				String music = XmlUtil.getValueOrEmpty(info,"music");
				String signer = XmlUtil.getValueOrEmpty(info,"singer");
				String fileUrl = XmlUtil.getValueOrEmpty(info,"fileUrl");
				String imageUrl = XmlUtil.getValueOrEmpty(info,"imageUrl");
				
				fileMessageInfo.fileUrl = fileUrl;
				fileMessageInfo.fileSize = Long.parseLong(size);
				fileMessageInfo.fileDesc = CommonUtils.buildMusicInfo(cid, music, signer, size, imageUrl);
				fileMessageInfo.status = 5;
				
				if (!isSupportedAttachment(fileMessageInfo)) {
					fileMessageInfo = null;
					current.location = "收到暂不支持的消息格式";
				}
				
				current.payload = fileMessageInfo;
				
			}else{
				current.location = body.replace("<*#ECPPROPMSG#*>", "");
			}
		}else{
			String bodyTemp = body.replace("<*#ECPPROPMSG#*>", "");
			if (bodyTemp.startsWith("<?xml")) {

				String encrypt = XmlUtil.getValue(bodyTemp,"encrypt");
				String encoding = XmlUtil.getValue(bodyTemp,"encoding");
				String content = XmlUtil.unwrapCdata(XmlUtil.getValueOrEmpty(bodyTemp,"content"));
				XmlUtil.getValue(bodyTemp,"name");

				String uuidStr = IdGenerator.randomUuidNoDashes();

				// Encrypted content (encrypt exactly 1) goes through CryptoUtil.incrementBytes
				// with the envelope's encoding and must then start with the image marker; plain
				// content only has to contain it somewhere.
				if(!StringUtils.isEmpty(encrypt) && encrypt.equals("1"))
				{
					try {
						String content_decode = CryptoUtil.incrementBytes(content, encoding);
						if(content_decode.startsWith("{ecp/image_")){
							parseAttachmentBody(content_decode,uuidStr);	
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} 

				}else if(content.indexOf("{ecp/image_") != -1){
					parseAttachmentBody(content, uuidStr);
				}

			}else{
				AppLog.logNotice("none xml\t-\t-\t-\t" + bodyTemp);
				// A leading slash replaces fileName, which msg_type also fills, with
				// MessageSource.batchmsgim's value; whichever of the two closes later wins.
				if(bodyTemp.startsWith("/"))
				{
					current.fileName = MessageSource.batchmsgim.getValue();
				}						
			}					
		}			
	}

	/**
	 * Builds the file or picture payload from a media body, in the same steps as the media branch
	 * of parseEcpProperty.
	 */
	private void parseFileBody(String body) {
		// offset of the id right after the file or pic prefix
		int temp = 42;
		if(body.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=file;id="))
		{
			temp = 43;
		}
		int i = body.indexOf('|');
		if(i != -1)
		{							
			String from = body.substring(temp, i);
			String info = body.substring(i+1);

			//如果是文件则单独处理
			FileMessageInfo fileMessageInfo = new FileMessageInfo();
			fileMessageInfo.httpType = TransferDirection.DOWNLOAD.getPrefix();
			fileMessageInfo.msgRecvId = from;
			fileMessageInfo.fileName = XmlUtil.getValue(info,"name");
			String filesizetemp = XmlUtil.getValue(info,"size");
			fileMessageInfo.fileSize = StringUtils.parseLongOrDefault(filesizetemp, 0, 0L);
			fileMessageInfo.mimeType = XmlUtil.getValue(info,"mime");
			fileMessageInfo.fileKey = XmlUtil.getValue(info,"key");	
			fileMessageInfo.fileUrl =  XmlUtil.getValueOrEmpty(info,"url");
			fileMessageInfo.fileDesc = XmlUtil.getValueOrEmpty(info,"description");

			fileMessageInfo.status = 5;

			if (!isSupportedAttachment(fileMessageInfo)) {
				fileMessageInfo = null;
				current.location = "收到暂不支持的消息格式";
			}

			current.fromId = from;
			current.payload = fileMessageInfo;
		}						
	}
 
	/**
	 * Builds the music payload; Long.parseLong throws NumberFormatException when size is empty or
	 * not a number.
	 */
	private void parseMusicBody(String body) {
		String info = body.substring(27);
		FileMessageInfo fileMessageInfo =  new FileMessageInfo();
		fileMessageInfo.msgRecvId = current.fromName;

		String type = XmlUtil.getValueOrEmpty(info,"type");
		if(type.equals("1")){
			fileMessageInfo.mimeType = "music/love";
		}else{
			fileMessageInfo.mimeType = "music/xia";
		}

		String size = XmlUtil.getValueOrEmpty(info,"size");
		String cid = XmlUtil.getValueOrEmpty(info,"cid");
		String music = XmlUtil.getValueOrEmpty(info,"music");
		String signer = XmlUtil.getValueOrEmpty(info,"singer");
		String fileUrl = XmlUtil.getValueOrEmpty(info,"fileUrl");
		String imageUrl = XmlUtil.getValueOrEmpty(info,"imageUrl");

		fileMessageInfo.fileUrl = fileUrl;
		fileMessageInfo.fileSize = Long.parseLong(size);
		fileMessageInfo.fileDesc = CommonUtils.buildMusicInfo(cid, music, signer, size, imageUrl);
		fileMessageInfo.status = 5;

		if (!isSupportedAttachment(fileMessageInfo)) {
			fileMessageInfo = null;
			current.location = "收到暂不支持的消息格式";
		}

		current.payload = fileMessageInfo;

	}
 
	/**
	 * Unpacks a body that does not start with the marker, as the last branch of parseEcpProperty
	 * does.
	 */
	private void parseXmlBody(String body) {
		String bodyTemp = body.replace("<*#ECPPROPMSG#*>", "");
		if (bodyTemp.startsWith("<?xml")) {

			String encrypt = XmlUtil.getValue(bodyTemp,"encrypt");
			String encoding = XmlUtil.getValue(bodyTemp,"encoding");
			String content = XmlUtil.unwrapCdata(XmlUtil.getValueOrEmpty(bodyTemp,"content"));
			XmlUtil.getValue(bodyTemp,"name");

			String uuidStr = IdGenerator.randomUuidNoDashes();

			if(!StringUtils.isEmpty(encrypt) && encrypt.equals("1"))
			{
				try {
					String content_decode = CryptoUtil.incrementBytes(content, encoding);
					if(content_decode.startsWith("{ecp/image_")){
						parseAttachmentBody(content_decode,uuidStr);	
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} 

			}else if(content.indexOf("{ecp/image_") != -1){
				parseAttachmentBody(content, uuidStr);
			}

		}else{
			AppLog.logNotice("none xml\t-\t-\t-\t" + bodyTemp);
			if(bodyTemp.startsWith("/"))
			{
				current.fileName = MessageSource.batchmsgim.getValue();
			}						
		}					
	}
 
	/**
	 * SAX may split one text node over several calls, so chunks are joined; a chunk that is
	 * exactly a newline is dropped, but other whitespace, such as indentation between tags, is
	 * kept and joins the next element's text, since startElement does not clear currentText.
	 */
	@Override
	public final void characters(char[] ac, int i, int j) {
		String s = new String(ac, i, j);
		if (!"\n".equals(s))
			if (StringUtils.isEmpty(currentText))
				currentText = s;
			else
				currentText = (new StringBuilder()).append(currentText).append(s).toString();
	}
 
	/**
	 * Tags are matched by local name, ignoring case; SAX fills the local name only when the parser
	 * is namespace aware.
	 */
	@Override
	public final void endElement(String s, String s1, String s2) {
		if (s1.equalsIgnoreCase("msg_id"))
			messageId = current.fromName = currentText;
		else
		if (s1.equalsIgnoreCase("snder_id")) {
			// thumbPath becomes ChatType.O's value when the sender equals the logged-in account
			// and ChatType.I's otherwise, and stays unset when there is no login bundle.
			current.durationText = currentText;
			if (LoginState.getLoginBundle() != null) {
				String loginId = LoginState.getLoginBundle().getString("account");
				if (loginId.equals(current.durationText))
					current.thumbPath = ChatType.O.getValue();
				else
					current.thumbPath = ChatType.I.getValue();
			}
		} else
		if (s1.equalsIgnoreCase("snd_time")) {
			// A date that does not parse is ignored, leaving date as it was on the new record.
			try {
				current.date = CommonUtils.parseDate(currentText, DATE_FORMAT);
			} catch (Exception exception) { }
		} else
		if (s1.equalsIgnoreCase("msg_type"))
			current.fileName = currentText;
		else
		if (s1.equalsIgnoreCase("msg_body")) 
		{
			// location first holds the whole decoded body; the branches below may replace it, and
			// the raw text stays when none does, for example for a media body with no '|'.
			current.location = Base64Encoder.decode(currentText, "UTF-8");
			AppLog.logNotice("content\t-\t-\t-\t" + current.location);
			String body = current.location;
			if(body.startsWith("<*#ECPPROPMSG#*>")){
			
				if(body.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=file;id=") 
						|| body.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=pic;id=")){
					// offset of the id right after the file or pic prefix
					int temp = 42;
					// Example: for
					// <*#ECPPROPMSG#*><*#Media#*><4>type=file;id=u1|<name>a.doc</name>, temp is 43
					// and the first '|' is at 45, so from is u1 and info is the tag text after the
					// bar.
					if(body.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=file;id="))
					{
						temp = 43;
					}
					int i = body.indexOf('|');
					if(i != -1)
					{							
						String from = body.substring(temp, i);
						String info = body.substring(i+1);

						//如果是文件则单独处理
						FileMessageInfo fileMessageInfo1 = new FileMessageInfo();
						fileMessageInfo1.httpType = TransferDirection.DOWNLOAD.getPrefix();
						fileMessageInfo1.msgRecvId = from;
						fileMessageInfo1.fileName = XmlUtil.getValue(info,"name");
						String filesizetemp = XmlUtil.getValue(info,"size");
						fileMessageInfo1.fileSize = StringUtils.parseLongOrDefault(filesizetemp, 0, 0L);
						fileMessageInfo1.mimeType = XmlUtil.getValue(info,"mime");
						fileMessageInfo1.fileKey = XmlUtil.getValue(info,"key");
						fileMessageInfo1.fileUrl =  XmlUtil.getValueOrEmpty(info,"url");
						fileMessageInfo1.fileDesc = XmlUtil.getValueOrEmpty(info,"description");
						
						fileMessageInfo1.status = 5;
						
						// An unlisted mime drops the payload and overwrites location with a fixed
						// notice text; fromId is still set.
						if (!isSupportedAttachment(fileMessageInfo1)) {
							fileMessageInfo1 = null;
							current.location = "收到暂不支持的消息格式";
						}
						
						current.fromId = from;
						current.payload = fileMessageInfo1;
					}						
				}else if(body.startsWith("<*#ECPPROPMSG#*><*#Music#*>")){
					// Skips the 27 characters of the marker (16) and the Music tag (11).
					String info = body.substring(27);
					FileMessageInfo fileMessageInfo1 =  new FileMessageInfo();
					// Holds the msg_id text only if msg_id closed before msg_body; otherwise it is
					// null.
					fileMessageInfo1.msgRecvId = current.fromName;
					
					// Only a type of exactly 1 gives music/love and any other value gives
					// music/xia; both are on the supported list, so the check below keeps the
					// payload.
					String type = XmlUtil.getValueOrEmpty(info,"type");
					if(type.equals("1")){
						fileMessageInfo1.mimeType = "music/love";
					}else{
						fileMessageInfo1.mimeType = "music/xia";
					}
					
					String size = XmlUtil.getValueOrEmpty(info,"size");
					String cid = XmlUtil.getValueOrEmpty(info,"cid");
					String music = XmlUtil.getValueOrEmpty(info,"music");
					String signer = XmlUtil.getValueOrEmpty(info,"singer");
					String fileUrl = XmlUtil.getValueOrEmpty(info,"fileUrl");
					String imageUrl = XmlUtil.getValueOrEmpty(info,"imageUrl");
					
					fileMessageInfo1.fileUrl = fileUrl;
					fileMessageInfo1.fileSize = StringUtils.parseLongOrDefault(size, 0, 0L);
					fileMessageInfo1.fileDesc = CommonUtils.buildMusicInfo(cid, music, signer, size, imageUrl);
					fileMessageInfo1.status = 5;
					
					if (!isSupportedAttachment(fileMessageInfo1)) {
						fileMessageInfo1 = null;
						current.location = "收到暂不支持的消息格式";
					}
					
					current.payload = fileMessageInfo1;
					
				}else{
					// Marked text that is neither media nor music keeps its words, with every
					// occurrence of the marker removed.
					current.location = body.replace("<*#ECPPROPMSG#*>", "");
				}
			}
			else{
				// The marker is not at the start here, but it is still stripped wherever it occurs
				// before the envelope check.
				String bodyTemp = body.replace("<*#ECPPROPMSG#*>", "");
				if (bodyTemp.startsWith("<?xml")) {

					String encrypt = XmlUtil.getValue(bodyTemp,"encrypt");
					String encoding = XmlUtil.getValue(bodyTemp,"encoding");
					String content = XmlUtil.unwrapCdata(XmlUtil.getValueOrEmpty(bodyTemp,"content"));
					XmlUtil.getValue(bodyTemp,"name");

					String uuidStr = IdGenerator.randomUuidNoDashes();

					if(!StringUtils.isEmpty(encrypt) && encrypt.equals("1"))
					{
						try {
							String content_decode = CryptoUtil.incrementBytes(content, encoding);
							if(content_decode.startsWith("{ecp/image_")){
								parseAttachmentBody(content_decode,uuidStr);	
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} 

					}else if(content.indexOf("{ecp/image_") != -1){
						parseAttachmentBody(content, uuidStr);
					}

				}else{
					AppLog.logNotice("none xml\t-\t-\t-\t" + bodyTemp);
					// A leading slash overwrites fileName from msg_type, so this value lasts only
					// if msg_type closed before msg_body.
					if(bodyTemp.startsWith("/"))
					{
						current.fileName = MessageSource.batchmsgim.getValue();
					}						
				}
			}
		} else
		if (s1.equalsIgnoreCase("msg") && (messages.isEmpty() || messages.get(messages.size() - 1) != current))
			messages.add(current);
		// Runs after every end tag, so each element's text starts empty. A msg end adds current
		// unless parseAttachmentBody has already added it for a text entry, so a message whose
		// body holds only images is kept too.
		currentText = "";
		currentText = "";
	}
 
	/**
	 * A msg tag opens a new record marked with MessageState.readed's value and gives it a fresh
	 * attachments list; a group tag records its id.
	 */
	@Override
	public final void startElement(String s, String s1, String s2, Attributes attributes) {
		if (s1.equalsIgnoreCase("msg")) {
			current = new Message_History();
			current.description = MessageState.readed.getValue();
			attachments = new ArrayList();
		} else
		if (s1.equalsIgnoreCase("group")) {
			groupId = attributes.getValue("id");
		}
	}
}
