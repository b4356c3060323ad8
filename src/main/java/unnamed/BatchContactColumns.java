/*
 * Column-name constants for batch_contact, used by BatchContactTable in its schema and insert
 * trigger.
 */
package unnamed;

import android.provider.BaseColumns;

public final class BatchContactColumns implements BaseColumns {

	public static final String batchId = "batch_id";

	public static final String destId = "dest_id";

	public static final String destName = "dest_name";
}
