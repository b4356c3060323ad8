/*
 * Holds index names for message_history; MessageHistoryTable.createIndexes creates the user_id,
 * user_id plus msg_recv_id_crc, and user_id plus fuse_key indexes under these names.
 */
package unnamed;

import android.provider.BaseColumns;

/**
 * 消息历史索引
 */
public final class MessageHistoryIndexes implements BaseColumns {
    public static final String userIdIndex = "message_history_user_id_index";
    public static final String userIdMsgRecvIdCrcIndex = "message_history_user_id_msg_recv_id_crc_index";
    public static final String userIdSourceIdIndex = "message_history_user_id_source_id_index";
    public static final String userIdDestIdIndex = "message_history_user_id_dest_id_index";
    public static final String userIdDestKeyIndex = "message_history_user_id_dest_key_index";
    public static final String userIdFuseKeyIndex = "message_history_user_id_fuse_key_index";
}
