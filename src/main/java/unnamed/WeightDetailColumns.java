/*
 * Column names for weight_detail, whose per-phone call and SMS weights WeightDetailTable's
 * triggers sum into the weight table; _ID comes from BaseColumns.
 */
package unnamed;

import android.provider.BaseColumns;

public final class WeightDetailColumns implements BaseColumns {
	
	public static final String USER_ID = "user_id";
	public static final String CONTACT_ID = "contact_id";
	public static final String PHONE = "phone";
	public static final String CALL_WEIGHT = "call_weight";
	public static final String SMS_WEIGHT = "sms_weight";
	public static final String LASTTIME = "lasttime";
	public static final String UPDATETIME = "updatetime";
}
