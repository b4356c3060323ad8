package unnamed;

import android.provider.BaseColumns;

/**
 * 群组信息中联系人
 *
 */

public final class GroupsContactDetailColumns implements BaseColumns{
	
	/** 数据的所属联系人id */
	public static final String CONTACT_ID = "contact_id";
	
	/** 用户id */
	public static final String USER_ID = "user_id";
	
	/** 联系人显示名 */
	public static final String SHOWNAME = "showname";
	
	/** 具体电话号码 */
	public static final String ECP_ACCOUNT = "ecp_account";
	
	/** 联系人秘钥  */
	public static final String LOOKUP_KEY = "lookupkey";
	
	/** 自定义的用户评分（prefer）   */
	public static final String WEIGHT_VALUE = "weight_value";
	
	/** 自定义的用户评分（prefer）   */
	public static final String WEIGHT_WEIGHT_VALUE = "weight_weight_value";
	
	/** 联系人来自本地 */
	public static final String REF_LOCAL = "ref_local";
	
	/** 联系人来自Server */
	public static final String REF_ECP = "ref_ecp";
	
	
	/** 数据详情的群组id */
	public static final String GROUP_ID = "group_id";
	
	/** 数据详情的群组所属 */
	public static final String GROUP_MASK = "group_mask";
	
	/** 联系人的群组所属 */
	public static final String CONTACT_GROUP_MASK = "contact_group_mask";
	
	/** 群组UID */
	public static final String GROUP_UID = "group_uid";
	
	/** 联系人群类型 */
	public static final String GROUP_TYPE = "group_type";
	
	/** 联系人群名 */
	public static final String GROUP_NAME = "group_name";
	
	/** 联系人群版本号 */
	public static final String GROUP_ETAG = "group_etag";
	
	/** 联系人群排序 */
	public static final String GROUP_ORDER = "group_order";

}
