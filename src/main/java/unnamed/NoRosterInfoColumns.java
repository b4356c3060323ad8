/*
 * Column names for no_roster_info; user_id and ecp_account together form its primary key.
 */
package unnamed;

import android.provider.BaseColumns;

public final class NoRosterInfoColumns implements BaseColumns {
	public static final String userId = "user_id"; // 用户帐号
	public static final String ecpAccount = "ecp_account"; // E联帐号
	public static final String displayName = "disname"; // 显示的名称
}
