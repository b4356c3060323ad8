/*
 * Names the columns of the message_history table as constants, so queries and ContentValues use
 * the same strings that MessageHistoryTable.createTable declares; the _id key comes from
 * BaseColumns.
 */
package unnamed;

import android.provider.BaseColumns;

/**
 * 消息历史数据表字段定义
 */
public class MessageHistoryColumns implements BaseColumns {
	public static final String userId = "user_id";
	public static final String msgRecvId = "msg_recv_id";
	/**
	 * Kept next to msg_recv_id and indexed together with user_id, so lookups by this value within
	 * one user can use message_history_user_id_msg_recv_id_crc_index.
	 */
	public static final String msgRecvIdCrc = "msg_recv_id_crc";
	public static final String type = "type";
	public static final String createdTime = "created_time";
	public static final String sourceId = "source_id";
	public static final String sourceName = "source_name";
	public static final String direction = "direction";
	public static final String destId = "dest_id";
	public static final String destKey = "dest_key";
	public static final String destNo = "dest_no";
	public static final String destName = "dest_name";
	public static final String destType = "dest_type";
	public static final String content = "content";
	public static final String status = "status";
	public static final String wappushStatus = "wappush_status";
	public static final String warnTimes = "warn_times";
	public static final String specialMsgType = "special_msg_type";
	public static final String httpStatus = "http_status";
	public static final String smsDo = "sms_do";
	/**
	 * The update trigger on message_history fills dest_id only on rows whose fuse_key ends in '@'
	 * followed by the ecpuser contact type value.
	 */
	public static final String fuseKey = "fuse_key";
}
