/*
 * Names the batch_id column and twelve data columns of message_richmedia for use inside this
 * package. The private constructor prevents instances, and RichMediaTable takes data7 to data12
 * from here.
 */
package unnamed;

import android.provider.BaseColumns;

final class RichMediaDataColumns implements BaseColumns {
	public static final String batchId = "batch_id";
	public static final String dataColumn1 = "data1";
	public static final String dataColumn2 = "data2";
	public static final String dataColumn3 = "data3";
	public static final String dataColumn4 = "data4";
	public static final String dataColumn5 = "data5";
	public static final String dataColumn6 = "data6";
	public static final String dataColumn7 = "data7";
	public static final String dataColumn8 = "data8";
	public static final String dataColumn9 = "data9";
	public static final String dataColumn10 = "data10";
	public static final String dataColumn11 = "data11";
	public static final String dataColumn12 = "data12";

	private RichMediaDataColumns(){}
}
