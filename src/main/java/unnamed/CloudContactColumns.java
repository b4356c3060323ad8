/*
 * Column names of the cloud_contact table. Each row is tied to one cloud_groups row by the
 * user_id, type and group_uid triple, and the _id inherited from BaseColumns is its autoincrement
 * key.
 */
package unnamed;

import android.provider.BaseColumns;

public class CloudContactColumns implements BaseColumns {
	public static final String USER_ID = "user_id";
	public static final String TYPE = "type";
	public static final String NET_CONTACT_ID = "net_contact_id";
	public static final String ECP_ACCOUNT = "ecp_account";
	public static final String ECP_NUMBER = "ecp_number";
	public static final String SHOWNAME = "showname";
	public static final String GROUP_UID = "group_uid";
	public static final String GROUP_PARENT = "group_parent";
	public static final String GROUP_MASK = "group_mask";
	public static final String RELATION_ORDER = "relation_order";
	public static final String SYN = "syn";
}
