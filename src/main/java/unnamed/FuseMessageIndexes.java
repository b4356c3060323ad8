/*
 * Holds the index names that FuseMessageTable.createIndexes creates on fuse_message.
 */
package unnamed;

import android.provider.BaseColumns;

public final class FuseMessageIndexes implements BaseColumns {

	public static final String USER_ID_INDEX = "fuse_message_user_id_index";
	public static final String USER_ID_NUMBER_INDEX = "fuse_message_user_id_fuse_message_number_index";
	
	
}
