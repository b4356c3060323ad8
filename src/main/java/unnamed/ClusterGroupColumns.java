/*
 * Column names of the cluster_group table. Its primary key is the pair of user_id and group_id, so
 * a group can be stored once for each user.
 */
package unnamed;

import android.provider.BaseColumns;

public final class ClusterGroupColumns implements BaseColumns {
	/**
	 * 给群创建的群号
	 */
	public static final String GROUP_ID = "group_id";
	/**
	 * 操作用户群,结合 @param groupId 来唯一确定群
	 */
	public static final String USER_ID = "user_id";
	/**
	 * 群名称
	 */
	public static final String GROUP_NAME = "group_name";
	/**
	 * 用户在群内的显示名称
	 */
	public static final String DISPNAME = "dispname";
	/**
	 * 群主题
	 */
	public static final String SUBJECT = "subject";
	/**
	 * 公告
	 */
	public static final String BULLETIN = "bulletin";
	/**
	 * 群主
	 */
	public static final String OWNER_ID = "owner_id";
	/*
	 * 群主
	 */
	public static final String OWNER_NAME = "owner_name";
	public static final String CREATOR = "creator";
	/**
	 * 群ETAG
	 */
	public static final String ETAG = "etag";
	/**
	 * 成员身份
	 */
	public static final String MEMBER_TYPE = "member_type";
	/**
	 * Stored as CHAR(1), defaulting to the SwitchState.OPEN value when an insert omits it.
	 */
	public static final String GROUP_STATUS = "group_status";
	public static final String GROUP_TYPE = "group_type";
	public static final String IMG_PATH = "img_path";
	public static final String IMG_BLOB = "img_blob";
	/**
	 * 群建立群的时间
	 */
	public static final String CREATE_TIME = "create_time";
	/**
	 * 群排序
	 */
	public static final String GROUP_ORDER = "group_order";
	/**
	 * group_count and unread are INTEGER columns, while group_order is VARCHAR(50), so sorting by
	 * group_order compares text, for example "10" before "9".
	 */
	public static final String GROUP_COUNT = "group_count";
	public static final String CONTENT = "content";
	public static final String UNREAD = "unread";
}
