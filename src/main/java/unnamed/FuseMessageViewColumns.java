/*
 * Aliases that FuseMessageView's SQL gives to the computed and joined columns it adds after
 * message_history's a.* columns.
 */
package unnamed;

import android.provider.BaseColumns;

public final class FuseMessageViewColumns extends MessageHistoryColumns implements BaseColumns{
	
	/** 未读数 */
	public static final String UNREAD_NUM = "unread_num";
	
	/** 公告联系人数 */
	public static final String NUM = "num";
	
	/** 开放接和接收 */
	public static final String IS_RECV = "is_recv";//0开放信息接收，1关闭信息接收
	
	/** 公告 的 etag */
	public static final String ETAG = "etag";
	
}
