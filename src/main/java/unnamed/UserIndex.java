/*
 * Resolves to "user_user_id_index", the index UserTable creates on user_id.
 */
package unnamed;

import android.provider.BaseColumns;

public final class UserIndex implements BaseColumns {
	
	public static final String NAME = UserTable.TABLE_NAME + "_" + UserColumns.USER_ID + "_index";
}
