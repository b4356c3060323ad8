package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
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
		group.name = group.groupId;
		group.id = group.groupName;
		group.lastTime = group.groupMask;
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

	private static final String[] ITEM_COLUMNS = { GroupsColumns.GROUP_UID, GroupsColumns.GROUP_NAME, GroupsColumns.GROUP_ETAG,
			GroupsColumns.GROUP_TYPE, GroupsColumns.GROUP_MASK };

	/**
	 * A group as the pages and sync tasks hold it: name is its group_uid, id its group_name.
	 */
	private static ContactItem toItem(Cursor c) {
		ContactItem item = new ContactItem();
		item.name = c.getString(0);
		item.id = c.getString(1);
		item.avatarUrl = c.getString(2);
		item.type = c.getString(3);
		item.lastTime = c.getLong(4);
		return item;
	}

	private static ContentValues toValues(ContactItem item) {
		ContentValues values = new ContentValues();
		values.put(GroupsColumns.GROUP_NAME, item.id);
		values.put(GroupsColumns.GROUP_ETAG, item.avatarUrl);
		values.put(GroupsColumns.GROUP_TYPE, item.type);
		return values;
	}

	/**
	 * The user's valid groups.
	 */
	public final ArrayList getGroups(String userId) {
		ArrayList groups = new ArrayList();
		Cursor c = null;
		try {
			c = query(groupsUri, ITEM_COLUMNS, WHERE_VALID, new String[] { userId, String.valueOf(BooleanFlag.Y.getValue()) }, null);
			while (c != null && c.moveToNext()) {
				groups.add(toItem(c));
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(c);
		}
		return groups;
	}

	/**
	 * The valid group, or null.
	 */
	public final ContactItem getGroup(String userId, String groupId) {
		ContactItem item = null;
		Cursor c = null;
		try {
			c = query(groupsUri, ITEM_COLUMNS, WHERE_GROUP + "and " + GroupsColumns.GROUP_VALID + " = ? ",
					new String[] { userId, groupId, String.valueOf(BooleanFlag.Y.getValue()) }, null);
			if (c != null && c.moveToFirst()) {
				item = toItem(c);
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(c);
		}
		return item;
	}

	/**
	 * Stores a new valid group of the user item.remark in the user's first free group row (the
	 * user's table holds one row a group_mask bit, as UserTable's trigger writes them); false
	 * when every row is taken.
	 */
	public final boolean insertGroup(ContactItem item) {
		boolean result = false;
		Cursor c = null;
		try {
			c = query(groupsUri, new String[] { GroupsColumns._ID }, GroupsColumns.USER_ID + " = ? and "
					+ GroupsColumns.GROUP_VALID + " <> ? ", new String[] { item.remark,
					String.valueOf(BooleanFlag.Y.getValue()) }, GroupsColumns._ID + " asc");
			if (c != null && c.moveToFirst()) {
				ContentValues values = toValues(item);
				values.put(GroupsColumns.GROUP_UID, item.name);
				values.put(GroupsColumns.GROUP_VALID, BooleanFlag.Y.getValue());
				result = update(groupsUri, values, GroupsColumns._ID + " = ? ", new String[] { c.getString(0) }) > 0;
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(c);
		}
		return result;
	}

	public final boolean updateGroup(String userId, String groupId, ContactItem item) {
		boolean result = false;
		try {
			result = update(groupsUri, toValues(item), WHERE_GROUP, new String[] { userId, groupId }) > 0;
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}

	/**
	 * Stores the listed groups of the user: a group already stored (valid again if it was not) is
	 * updated, a new one inserted. False when a group could not be written.
	 */
	public final boolean syncGroups(String userId, List groups, boolean full) {
		boolean result = true;
		for (Iterator it = groups.iterator(); it.hasNext();) {
			ContactItem item = (ContactItem) it.next();
			item.remark = userId;
			ContentValues values = toValues(item);
			values.put(GroupsColumns.GROUP_VALID, BooleanFlag.Y.getValue());
			try {
				if (update(groupsUri, values, WHERE_GROUP, new String[] { userId, item.name }) == 0) {
					result &= insertGroup(item);
				}
			} catch (Exception e) {
				logError(e);
				result = false;
			}
		}
		return result;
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
