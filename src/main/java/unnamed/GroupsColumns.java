package unnamed;

import android.provider.BaseColumns;

/**
 * 群组表信息
 * 
 */
public final class GroupsColumns implements BaseColumns {
	
	/** 用户账号 */
	public static final String USER_ID = "user_id";

	/** 群组UID */
	public static final String GROUP_UID = "group_uid";// 同步号
	
	/** 群组名称 */
	public static final String GROUP_NAME = "group_name";// 群组名称
	
	/** 群组etag */
	public static final String GROUP_ETAG = "group_etag";// ETAG

	
	/** 群组是否有效 */
	public static final String GROUP_VALID = "group_valid";

	/** 群组类型 */
	public static final String GROUP_TYPE = "group_type";// 类型
	
	/** 群组排序 */
	public static final String GROUP_ORDER = "group_order";
	
	/** 群组所属 */
	public static final String GROUP_MASK = "group_mask";// 所属
}
