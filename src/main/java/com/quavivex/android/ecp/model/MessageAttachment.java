package com.quavivex.android.ecp.model;

import java.io.Serializable;

/**
 * 消息附件类: one part of a message (a text piece, an image or a recording), as the msg_attachment
 * table keeps it.
 */
public class MessageAttachment implements Serializable {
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
	/**
	 * Transfer state of the file: 1 uploading, 2 uploaded, 3 upload failed, 4 downloading,
	 * 5 downloaded, 6 download failed, 7 played
	 */
	public int status;
	/** Description and key of a shared file, as a media message carries them. */
	public String description;
	public String fileKey;
	public String mimeType;
	/** How often a failed upload was tried again; not stored */
	public int retryCount;
}
