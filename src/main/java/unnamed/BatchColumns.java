/*
 * Column names of the batch table that BatchProvider creates; batch_id is its text primary key, so
 * the table has no _id column.
 */
package unnamed;

import android.provider.BaseColumns;

public final class BatchColumns implements BaseColumns {
	public static final String BATCH_ID = "batch_id";
	public static final String USER_ID = "user_id";
	public static final String SHOWNAME = "showname";
	public static final String CONTACT_SIZE = "contact_size";
	public static final String CREATE_TIME = "create_time";
}
