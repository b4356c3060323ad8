/*
 * Column names for the weight table, which holds one total per contact.
 */
package unnamed;

import android.provider.BaseColumns;

public final class WeightColumns implements BaseColumns {
	
	public static final String CONTACT_ID = "contact_id";
	public static final String WEIGHT = "weight";
}
