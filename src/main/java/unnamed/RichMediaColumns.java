/*
 * Names message_richmedia columns: recordId is the _id that points at a message_history row,
 * batch_id groups rows, and data1 to data7 hold TEXT values.
 */
package unnamed;

import android.provider.BaseColumns;

public final class RichMediaColumns implements BaseColumns {
	public static final String recordId = BaseColumns._ID; /* 表 message_history 主键 */
	public static final String batchId = "batch_id"; // 批量ID
	public static final String dataColumn1 = "data1";
	public static final String dataColumn2 = "data2";
	public static final String dataColumn3 = "data3";
	public static final String dataColumn4 = "data4";
	public static final String dataColumn5 = "data5";
	public static final String dataColumn6 = "data6";
	public static final String dataColumn7 = "data7";
}
