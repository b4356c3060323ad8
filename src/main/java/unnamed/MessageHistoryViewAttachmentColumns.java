/*
 * Gives the aliases under which message_history_view exposes message_attachment columns. The att_
 * prefix keeps them apart from message_history columns with the same names, such as _id,
 * msg_recv_id and status, which the view also selects through a.*.
 */
package unnamed;

public final class MessageHistoryViewAttachmentColumns extends AttachmentColumns {
	public static final String attId = "att_id"; // 表主键
	public static final String attMsgRecvId = "att_msg_recv_id"; // 消息ID
	public static final String attHttptype = "att_httptype"; // http类型
	public static final String attStatus = "att_status"; // 状态
	public static final String attFilepath = "att_filepath"; // 文件路径
	public static final String attFilesize = "att_filesize"; // 文件大小
	public static final String attFilename = "att_filename"; // 文件名
	public static final String attFileshorturl = "att_fileshorturl"; // 短地址
	public static final String attFileurl = "att_fileurl"; // 文件的地址
	public static final String attFilekey = "att_filekey"; // key
	public static final String attFiledesc = "att_filedesc"; // 文件描述
	public static final String attMediaLen = "att_media_len"; // 多媒体时长
	public static final String attMimeType = "att_mime_type"; // 文件类型
}
