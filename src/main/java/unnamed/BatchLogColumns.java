/*
 * Column-name constants for the batch_log table, used by BatchLogTable to build its schema and
 * update trigger.
 */
package unnamed;

import android.provider.BaseColumns;

public final class BatchLogColumns implements BaseColumns {

    public static final String batchId = "batch_id";

    public static final String destId = "dest_id";

    public static final String messageId = "message_id";

    public static final String status = "status";

}
