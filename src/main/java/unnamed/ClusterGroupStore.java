package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The user's chat groups (clusters), one row of the cluster_group table per user and group.
 */
public final class ClusterGroupStore extends EcpBaseDao {
	public static final Uri groupUri = Uri.parse(CLUSTER_GROUP_URI);
	private static final String WHERE_GROUP = ClusterGroupColumns.USER_ID + " = ? and " + ClusterGroupColumns.GROUP_ID + " = ? ";
	private static final String WHERE_USER = ClusterGroupColumns.USER_ID + " = ? ";

	public ClusterGroupStore(Context context) {
		super(context);
	}

	private static ContentValues toValues(GroupInfo group) {
		ContentValues values = new ContentValues();
		values.put(ClusterGroupColumns.GROUP_NAME, group.groupName);
		values.put(ClusterGroupColumns.DISPNAME, group.displayName);
		values.put(ClusterGroupColumns.SUBJECT, group.subject);
		values.put(ClusterGroupColumns.BULLETIN, group.bulletin);
		values.put(ClusterGroupColumns.OWNER_ID, group.owner);
		values.put(ClusterGroupColumns.OWNER_NAME, group.ownerName);
		values.put(ClusterGroupColumns.CREATOR, group.creator);
		values.put(ClusterGroupColumns.ETAG, group.etag);
		values.put(ClusterGroupColumns.GROUP_STATUS, group.groupStatus);
		values.put(ClusterGroupColumns.GROUP_TYPE, group.groupType);
		values.put(ClusterGroupColumns.CREATE_TIME, group.createTime);
		values.put(ClusterGroupColumns.GROUP_ORDER, group.groupOrder);
		values.put(ClusterGroupColumns.GROUP_COUNT, group.memberCount);
		// A group read from the server carries no image; the stored one is kept.
		if (group.groupImage != null) {
			values.put(ClusterGroupColumns.IMG_BLOB, group.groupImage);
		}
		return values;
	}

	private static GroupInfo toGroup(Cursor c) {
		GroupInfo group = new GroupInfo();
		group.userId = c.getString(c.getColumnIndex(ClusterGroupColumns.USER_ID));
		group.groupId = c.getString(c.getColumnIndex(ClusterGroupColumns.GROUP_ID));
		group.groupName = c.getString(c.getColumnIndex(ClusterGroupColumns.GROUP_NAME));
		group.displayName = c.getString(c.getColumnIndex(ClusterGroupColumns.DISPNAME));
		group.subject = c.getString(c.getColumnIndex(ClusterGroupColumns.SUBJECT));
		group.bulletin = c.getString(c.getColumnIndex(ClusterGroupColumns.BULLETIN));
		group.owner = c.getString(c.getColumnIndex(ClusterGroupColumns.OWNER_ID));
		group.ownerName = c.getString(c.getColumnIndex(ClusterGroupColumns.OWNER_NAME));
		group.creator = c.getString(c.getColumnIndex(ClusterGroupColumns.CREATOR));
		group.etag = c.getString(c.getColumnIndex(ClusterGroupColumns.ETAG));
		group.groupStatus = c.getString(c.getColumnIndex(ClusterGroupColumns.GROUP_STATUS));
		group.groupType = c.getString(c.getColumnIndex(ClusterGroupColumns.GROUP_TYPE));
		group.createTime = c.getLong(c.getColumnIndex(ClusterGroupColumns.CREATE_TIME));
		group.groupOrder = c.getString(c.getColumnIndex(ClusterGroupColumns.GROUP_ORDER));
		group.memberCount = c.getInt(c.getColumnIndex(ClusterGroupColumns.GROUP_COUNT));
		group.groupImage = c.getBlob(c.getColumnIndex(ClusterGroupColumns.IMG_BLOB));
		return group;
	}

	/**
	 * The group, or null when it is not stored or the query fails.
	 */
	public final GroupInfo getGroup(String userId, String groupId) {
		Cursor c = null;
		GroupInfo group = null;
		try {
			c = query(groupUri, null, WHERE_GROUP, new String[] { userId, groupId }, null);
			if (c != null && c.moveToFirst()) {
				group = toGroup(c);
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(c);
		}
		return group;
	}

	/**
	 * Every stored group of the user, in the given order (null: the table's).
	 */
	public final ArrayList getGroups(String userId, String orderBy) {
		ArrayList groups = new ArrayList();
		Cursor c = null;
		try {
			c = query(groupUri, null, WHERE_USER, new String[] { userId }, orderBy);
			while (c != null && c.moveToNext()) {
				groups.add(toGroup(c));
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(c);
		}
		return groups;
	}

	/**
	 * Stores a new group for group.userId. False when the row could not be written.
	 */
	public final boolean insertGroup(GroupInfo group) {
		boolean result = false;
		try {
			ContentValues values = toValues(group);
			values.put(ClusterGroupColumns.USER_ID, group.userId);
			values.put(ClusterGroupColumns.GROUP_ID, group.groupId);
			result = CommonInfoStore.inserted(insert(groupUri, values));
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}

	/**
	 * Writes the fields that the given group holds over the stored group; a field left as a new
	 * GroupInfo has it ("" or 0, or null) keeps its stored value. False when no row was changed.
	 */
	public final boolean updateGroup(String userId, String groupId, GroupInfo group) {
		boolean result = false;
		try {
			ContentValues values = toValues(group);
			for (String key : new ArrayList<String>(values.keySet())) {
				Object value = values.get(key);
				if (value == null || "".equals(value) || value instanceof Number && ((Number) value).longValue() == 0) {
					values.remove(key);
				}
			}
			result = update(groupUri, values, WHERE_GROUP, new String[] { userId, groupId }) > 0;
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}

	public final boolean deleteGroup(String userId, String groupId) {
		boolean result = false;
		try {
			result = delete2(groupUri, WHERE_GROUP, new String[] { userId, groupId }) > 0;
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}

	/**
	 * Sets whether the group's messages are received (its group_status).
	 */
	public final boolean updateGroupStatus(String userId, String groupId, SwitchState state) {
		boolean result = false;
		try {
			ContentValues values = new ContentValues();
			values.put(ClusterGroupColumns.GROUP_STATUS, state.getValue());
			result = update(groupUri, values, WHERE_GROUP, new String[] { userId, groupId }) > 0;
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}

	/**
	 * Sets the text shown for the group's latest message.
	 */
	public final boolean updateGroupContent(String userId, String groupId, String content) {
		boolean result = false;
		try {
			ContentValues values = new ContentValues();
			values.put(ClusterGroupColumns.CONTENT, content);
			result = update(groupUri, values, WHERE_GROUP, new String[] { userId, groupId }) > 0;
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}

	private Map getColumnByGroup(String userId, String column) {
		Map map = new HashMap();
		Cursor c = null;
		try {
			c = query(groupUri, new String[] { ClusterGroupColumns.GROUP_ID, column }, WHERE_USER, new String[] { userId }, null);
			if (c != null) {
				while (c.moveToNext()) {
					map.put(c.getString(0), c.getString(1) == null ? "" : c.getString(1));
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(c);
		}
		return map;
	}

	/**
	 * Group id to etag for every stored group of the user.
	 */
	public final Map getGroupEtags(String userId) {
		return getColumnByGroup(userId, ClusterGroupColumns.ETAG);
	}

	/**
	 * Group id to group (GroupInfo) for every stored group of the user.
	 */
	public final Map getGroupNames(String userId) {
		Map map = new HashMap();
		for (Iterator it = getGroups(userId, null).iterator(); it.hasNext();) {
			GroupInfo group = (GroupInfo) it.next();
			map.put(group.groupId, group);
		}
		return map;
	}

	/**
	 * Makes the stored groups of the user those of the list: new groups are inserted, the others
	 * listed are updated (a list is downloaded only when its etag changed, and it gives no etag of
	 * a group), groups no longer listed are deleted. Returns group id to etag of the groups
	 * inserted or updated, whose members and messages are to be fetched again.
	 */
	public final Map syncGroups(String userId, List groups) {
		Map changed = new HashMap();
		Map stored = getGroupEtags(userId);
		for (Iterator it = groups.iterator(); it.hasNext();) {
			GroupInfo group = (GroupInfo) it.next();
			group.userId = userId;
			String etag = (String) stored.remove(group.groupId);
			boolean written;
			if (etag == null) {
				written = insertGroup(group);
			} else {
				written = updateGroup(userId, group.groupId, group);
			}
			if (written) {
				changed.put(group.groupId, StringUtils.nullToEmpty(group.etag));
			}
		}
		for (Iterator it = stored.keySet().iterator(); it.hasNext();) {
			deleteGroup(userId, (String) it.next());
		}
		return changed;
	}
}
