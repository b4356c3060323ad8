/*
 * Column names of the cloud_data table. Each row belongs to one cloud_contact through
 * cloud_contact_id, has a mimetype index, and keeps its values in the text columns data0 to
 * data10.
 */
package unnamed;

import android.provider.BaseColumns;

public final class CloudDataColumns implements BaseColumns {
	/**
	 * CloudContactProvider
	 */
	public static final String CLOUD_CONTACT_ID = "cloud_contact_id";
	/**
	 * mimetype table
	 */
	public static final String MIMETYPE = "mimetype";
	public static final String USER_ID = "user_id";
	public static final String DATA0 = "data0";
	public static final String DATA1 = "data1";
	public static final String DATA2 = "data2";
	public static final String DATA3 = "data3";
	public static final String DATA4 = "data4";
	public static final String DATA5 = "data5";
	public static final String DATA6 = "data6";
	public static final String DATA7 = "data7";
	public static final String DATA8 = "data8";
	public static final String DATA9 = "data9";
	public static final String DATA10 = "data10";
}
