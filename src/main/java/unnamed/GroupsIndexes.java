package unnamed;

import android.provider.BaseColumns;

/**
 * 群组表索引
 * 
 *
 */
public final class GroupsIndexes implements BaseColumns{

	/** 用户id索引 */
	public static final String USER_ID_INDEX = "groups_user_id_index";
}
