package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's contact groups, rows of the groups table. A group removed on the server is kept as
 * invalid (group_valid N), which drops its memberships.
 */
public final class GroupStore extends EcpBaseDao {
	private static final Uri groupsUri = Uri.parse(GROUPS_URI);
	private static final String WHERE_VALID = GroupsColumns.USER_ID + " = ? and " + GroupsColumns.GROUP_VALID + " = ? ";
	private static final String WHERE_GROUP = GroupsColumns.USER_ID + " = ? and " + GroupsColumns.GROUP_UID + " = ? ";

	public GroupStore(Context context) {
		super(context);
	}

	private Cursor queryValid(String userId) {
		String[] projection = { GroupsColumns._ID, GroupsColumns.GROUP_UID, GroupsColumns.GROUP_NAME, GroupsColumns.GROUP_MASK };
		return query(groupsUri, projection, WHERE_VALID, new String[] { userId, String.valueOf(BooleanFlag.Y.getValue()) }, null);
	}

	private static EcpGroup toGroup(Cursor c) {
		EcpGroup group = new EcpGroup();
		group.localId = c.getInt(0);
		group.groupId = c.getString(1);
		group.groupName = c.getString(2);
		group.groupMask = c.getLong(3);
		return group;
	}

	/**
	 * The user's valid groups by group_uid.
	 */
	public final Map getGroupMap(String userId) {
		Map map = new HashMap();
		Cursor c = null;
		try {
			c = queryValid(userId);
			while (c != null && c.moveToNext()) {
				EcpGroup group = toGroup(c);
				map.put(group.groupId, group);
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(c);
		}
		return map;
	}

	/**
	 * The user's valid groups by their row id, the value the membership rows keep in data0.
	 */
	public final SparseArray getGroupsById(String userId) {
		SparseArray groups = new SparseArray();
		Cursor c = null;
		try {
			c = queryValid(userId);
			while (c != null && c.moveToNext()) {
				EcpGroup group = toGroup(c);
				groups.put(group.localId, group);
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(c);
		}
		return groups;
	}

	/**
	 * Marks the group invalid. False when no row was changed.
	 */
	public final boolean invalidateGroup(String userId, String groupId) {
		boolean result = false;
		try {
			ContentValues values = new ContentValues();
			values.put(GroupsColumns.GROUP_VALID, BooleanFlag.N.getValue());
			result = update(groupsUri, values, WHERE_GROUP, new String[] { userId, groupId }) > 0;
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}
}
