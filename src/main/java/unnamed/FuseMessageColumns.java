/*
 * Holds the column names of the fuse_message table, which FuseMessageTable uses to build its
 * CREATE TABLE statement, its indexes and its triggers. Each constant is an SQL identifier, not a
 * stored value.
 */
package unnamed;

import android.provider.BaseColumns;

/**
 * The string values are the real column names in existing databases, spelling included.
 * FuseMessageTable creates the table with IF NOT EXISTS, so editing a value renames the column
 * only for new databases, and queries on older ones would then name a column that does not exist.
 */
public final class FuseMessageColumns implements BaseColumns {

	/** 用户账号 */
	public static final String USER_ID = "user_id";
	
	/** 公告的名称 */
	public static final String NAME = "fuse_message_name";
	
	/** 公告的内容  */
	public static final String CONTENT = "fuse_message_content";
	
	/** 公告的时间 */
	public static final String TIME = "fuse_message_time";
	
	/** 公告的 公告号  */
	public static final String NUMBER = "fuse_message_number";
	
	/** 公告的 当前号码  */
	public static final String LOOKUP_KEY = "fuse_message_lookupkey";
	
	/** 公告的 type类型 */
	public static final String TYPE = "fuse_message_type";

	/** 公告的 状态  */
	public static final String STATUS = "fuse_message_status";
	
	/** 公告的 来自移动 */
	public static final String FROM_MOBILE = "fuse_message_from_moible";
	
	/** 公告的 id  */
	public static final String MESSAGE_ID = "fuse_message_messageid";
	
	/** 公告的 服务器的未读数  */
	public static final String ECP_UNREAD_COUNT = "fuse_message_ecp_unread_count";

	/** 公告的 移动 未读数 */
	public static final String MOBILE_UNREAD_COUNT = "fuse_message_moible_unread_count";
	
	/** 预留 1 */
	public static final String OBLIGATE_ONE = "fuse_message_obligate_one";
	
	/** 预留 2 */
	public static final String OBLIGATE_TWO = "fuse_message_obligate_two";
	
	/** 信息接收开关 */
	public static final String RECV = "fuse_message_recv";
	
}
