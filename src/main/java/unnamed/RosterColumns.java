/*
 * Names the new_roster columns: user_id and ecp_account form the key, and contact_id links to the
 * contact table.
 */
package unnamed;

import android.provider.BaseColumns;

public final class RosterColumns implements BaseColumns {
	public static final String ecpAccount = "ecp_account"; // E联号码， 主键
	public static final String name = "name"; // 显示的名称
	public static final String type = "type"; // 好友类型
	public static final String userId = "user_id"; // 所属用户
	public static final String contactId = "contact_id"; // contact 表ID
	public static final String createTime = "createtime"; // 创建时间
}
