/*
 * String constants naming the contact table's columns, matching those built by
 * ContactTable.createTable. BaseColumns adds _ID for the autoincrement key.
 */
package unnamed;

import android.provider.BaseColumns;

/**
 * Column names of the contact table.
 */
public final class ContactColumns implements BaseColumns {

	public static final String USER_ID = "user_id";

	public static final String SHOWNAME = "showname";
	public static final String GROUP_MASK = "group_mask";
	public static final String WEIGHT_VALUE = "weight_value";
	public static final String WEIGHT_WEIGHT_VALUE = "weight_weight_value";
	public static final String WEIGHT_STATUS = "weight_status";
	
	/**
	 * Defaults to 0. The update trigger refills showname only for rows where this is still 0.
	 */
	public static final String LOCAL_CONTACT_ID = "local_contact_id";
	public static final String LOCAL_CONTACT_VERSION = "local_contact_version";
	public static final String LOCAL_CONTACT_SYNC = "local_contact_sync";
	
	
	public static final String ROSTER_COUNT = "roster_count";


}
