/*
 * Column names of FuseUnreadView that FuseMessageView joins on and reads the unread count from.
 */
package unnamed;

import android.provider.BaseColumns;

public final class FuseUnreadViewColumns implements BaseColumns{

	/** 用户账号 */
	public static final String USER_ID = "user_id";

	/** 实时公告秘钥 */
	public static final String FUSE_KEY = "fuse_key";
	
	/** 未读数 */
	public static final String UNREAD_NUM = "unread_num";
	
}
