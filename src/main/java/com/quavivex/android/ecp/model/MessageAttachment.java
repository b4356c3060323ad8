package com.quavivex.android.ecp.model;

/**
 * 消息附件类: one part of a message (a text piece, an image or a recording), as the msg_attachment
 * table keeps it.
 */
public class MessageAttachment {
	/** 附件Id */
	public String id;
	/** 所属消息Id */
	public String messageId;
	public String fileName;
	public long fileSize;
	/** 本地文件路径 */
	public String localPath;
	/** 下载地址 */
	public String url;
	/** The text of a text part, or the description of a file */
	public String content;
	/** 语音时长 */
	public int mediaLength;
	public String status;
	/** Description and key of a shared file, as a media message carries them. */
	public String description;
	public String fileKey;
	public String mimeType;
}
