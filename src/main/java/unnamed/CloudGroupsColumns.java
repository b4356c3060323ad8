/*
 * Column names of the cloud_groups table. group_parent holds a parent group's group_uid, both
 * links being scoped by user_id and type, and group_count is maintained by the cloud_contact
 * triggers.
 */
package unnamed;

import android.provider.BaseColumns;

public final class CloudGroupsColumns implements BaseColumns {
	public static final String USER_ID = "user_id";
	public static final String TYPE = "type";
	public static final String GROUP_TYPE = "group_type";
	public static final String GROUP_ORGTYPE = "group_orgtype";
	public static final String GROUP_UID = "group_uid";
	public static final String GROUP_NAME = "group_name";
	public static final String GROUP_PARENT = "group_parent";
	public static final String GROUP_COUNT = "group_count";
	public static final String GROUP_ORDER = "group_order";
	public static final String ETAG = "etag";
	public static final String SYN = "syn";
	public static final String CREATETIME = "createtime";
}
