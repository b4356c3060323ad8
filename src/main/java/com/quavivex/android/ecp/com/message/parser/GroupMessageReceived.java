/*
 * Decodes a received group message. parseBody reads groupid, senderid and a Base64 content
 * attribute, then sorts the decoded text by its leading markers into one of three cases: text, a
 * file or picture attachment with an accepted mime type, or anything else, which is marked
 * unsupported. Finally a parsable datetime sets timestamp2, except when an attachment has no
 * separator.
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

public final class GroupMessageReceived extends BaseMessage {
    private String charSet;
    private String size3;
    private String face;
    private String color;
    public String groupId;
    public String groupName;
    public String senderId;
    public String content6;
    public ArrayList richParts;
    public ArrayList messages;
    public MessageAttachment attachment;
    private Boolean showAsText = true;
    public Boolean valid = false;
    public Boolean supported = true;

    public GroupMessageReceived(Packet p) {
        super(p);
    }

    /**
     * Turns the message into a placeholder. It drops any attachment, substitutes fixed text and a
     * fixed color, and clears showAsText, but leaves supported unchanged.
     */
    private void resetUnsupported() {
        attachment = null;
        content6 = "收到暂不支持的消息格式";
        color = "0x00ee0000";
        showAsText = false;
    }

    public final void parseBody() {
        groupId = XmlUtils.getAttribute(content, "groupid");
        groupName = "未知分组";
        senderId = XmlUtils.getAttribute(content, "senderid");
        sender = senderId;
        content6 = Base64Encoder.decode(XmlUtils.getAttribute(content, "content"), "UTF-8");
        // These lengths mark where the attachment id starts: 43 characters for the file prefix and
        // 42 for the pic prefix, because type=pic;id= is one character shorter.
        int file_length = "<*#ECPPROPMSG#*><*#Media#*><4>type=file;id=".length();
        int pic_length = "<*#ECPPROPMSG#*><*#Media#*><4>type=pic;id=".length();
        // Content not starting with a marker followed by another marker is treated as text. Every
        // marker is removed, and if the rest is an XML document its attributes and content element
        // are read; otherwise the stripped text is kept as it is.
        if (!content6.startsWith("<*#ECPPROPMSG#*><*#")) {
            content6 = content6.replace("<*#ECPPROPMSG#*>", "");
            if (content6.startsWith("<?xml")) {
                // 解析文本消息
                charSet = XmlUtils.getAttribute(content6, "bCharSet");
                size3 = XmlUtils.getAttribute(content6, "size");
                face = XmlUtils.getAttribute(content6, "face");

                color = XmlUtils.getAttribute(content6, "color");
                if (StringUtils.isEmpty(color)) {
                    color = "0x00000000";
                }
                String encrypt = XmlUtils.getAttribute(content6, "encrypt");
                String encoding = XmlUtils.getAttribute(content6, "encoding");
                content6 = XmlUtils.getElementText(content6, "content");

                // Decryption runs only when encrypt is exactly 1. The text is XML-unescaped and
                // then decrypted using the encoding attribute. On UnsupportedEncodingException the
                // message becomes the placeholder and is flagged as not supported.
                if (!StringUtils.isEmpty(encrypt) && encrypt.equals("1")) {
                    try {
                        content6 = XmlUtils.decode(content6);
                        content6 = CryptoUtil.shiftBytes(content6, encoding);
                        // Text that contains an {ecp/image_ token is split into images. On success
                        // content6 is emptied and an empty messages list is created; on failure the
                        // message becomes the placeholder.
                        if (content6.indexOf("{ecp/image_") != -1) {
                            richParts = new ArrayList();
                            if (CommonUtil.splitTextAndImages(content6, richParts, packetId)) {
                                messages = new ArrayList();
                                content6 = "";
                            } else {
                                resetUnsupported();
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        resetUnsupported();
                        supported = false;
                    }
                } else {
                    if (content6.indexOf("{ecp/image_") != -1) {
                        richParts = new ArrayList();

                        if (CommonUtil.splitTextAndImages(content6, richParts, packetId)) {
                            messages = new ArrayList();
                            content6 = "";
                        } else {
                            resetUnsupported();
                        }
                    }
                }
            }
        } else if (content6.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=file;id=") || content6.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=pic;id=")) {
            // Example: for content <*#ECPPROPMSG#*><*#Media#*><4>type=pic;id=abc|<attribute XML>,
            // index is 42 and the first '|' follows the id. attachment_id is therefore abc, and
            // content6 becomes the XML after the '|'.
            int index;
            if (content6.startsWith("<*#ECPPROPMSG#*><*#Media#*><4>type=file;id=")) {
                index = file_length;
            } else {
                index = pic_length;
            }
            int xml_index = content6.indexOf('|');
            // Without a '|', parsing stops here, so attachment stays null and timestamp2 keeps its
            // creation time.
            if (xml_index == -1) {
                //暂时不处理
                return;
            }
            String attachment_id = content6.substring(index, xml_index);
            content6 = content6.substring(xml_index + 1);
            attachment = new MessageAttachment();
            attachment.id = attachment_id;
            attachment.fileName = XmlUtils.getAttribute(content6, "name");
            attachment.fileSize = StringUtils.parseNumber(XmlUtils.getAttribute(content6, "size"));
            attachment.mimeType = XmlUtils.getAttribute(content6, "mime");
            attachment.fileKey = XmlUtils.getAttribute(content6, "key").substring(4);
            attachment.url = XmlUtils.getElementText(content6, "url");
            attachment.description = XmlUtils.getElementText(content6, "description");

            // only these media types are accepted
            MessageAttachment attachment = this.attachment;
            // Only bmp and jpeg images and 3gpp, mp4 and m4a audio are kept. Any other mime type
            // turns the message into the placeholder, although supported stays true.
            if (!(attachment != null && (attachment.mimeType.equals("image/x-MS-bmp") || attachment.mimeType.equals("image/jpeg")
                    || attachment.mimeType.equals("audio/3gpp") || attachment.mimeType.equals("audio/mp4")
                    || attachment.mimeType.equals("audio/m4a")))) {
                resetUnsupported();
            }
        } else {
            // Any other content after the marker pair becomes the placeholder and is also flagged
            // as not supported.
            resetUnsupported();
            supported = false;
        }
        // An empty or unparsable datetime leaves timestamp2 at its construction time.
        String date = XmlUtils.getAttribute(content, "datetime");
        if (!StringUtils.isEmpty(date)) {
            try {
                timestamp2 = CommonUtil.parseHttpDate(date);
            } catch (ParseException e) {
            }
        }
    }

}
