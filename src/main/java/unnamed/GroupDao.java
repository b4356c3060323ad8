/*
 * Maintains the cloud_groups table of a content provider, always filtered by user id and contact
 * type. Writes are built as ContentProviderOperations and submitted together through applyBatch2,
 * while reads turn cursors into maps or ordered lists of ContactGroup. The syn column carries a
 * sweep across calls: deleteChildGroups sets syn to 0 for every child of a parent, saveGroups
 * writes syn 1 on each group it inserts or updates, and logUnsyncedGroups then deletes the
 * children still at 0. The methods log exceptions instead of throwing them, returning false or
 * what was gathered so far.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class GroupDao extends EcpBaseDao {
	/**
	 * Static, and reassigned to the same table address by each constructor call.
	 */
	private static Uri groupUri;

	public GroupDao(Context context) {
		super(context);
		groupUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cloud_groups");
	}

	/**
	 * Builds one delete per group uid and submits them as one batch; an empty list submits an
	 * empty batch, and a null list throws inside the try and is only logged.
	 */
	public final void deleteGroups(String userId, ContactSource type, ArrayList groups) {
		try {
			ArrayList actions = new ArrayList();
			Iterator i$ = groups.iterator();
			while (i$.hasNext()) {
				String groupId = (String) i$.next();
				String[] selArgs = new String[]{userId, type.getValue(), groupId};
				ContentProviderOperation op = ContentProviderOperation.newDelete(groupUri)
						.withSelection("user_id = ? and type = ? and group_uid = ? ", selArgs)
						.build();
				actions.add(op);
			}
			applyBatch2(actions);
			actions.clear();
		} catch (Exception e) {
			logError(e);
		}
	}

	/**
	 * Maps group_uid to a ContactGroup of row id, uid, name and parent; when two rows share a uid
	 * the later one replaces the earlier. Returns an empty map on a null cursor or an error.
	 */
	public final HashMap getGroupMapByUid(String userId, ContactSource type) {
		HashMap groupMap = new HashMap();
		Cursor cur = null;
		try {
			String[] projection = new String[]{
			"_id", "group_uid", "group_name", "group_parent"};
			String selection = "user_id = ? and type = ? ";
			String[] selArgs = new String[]{userId, type.getValue()};
			cur = query(groupUri, projection, selection, selArgs, null);
			if (cur != null) {
				int idIdx = cur.getColumnIndex("_id");
				int groupIdIdx = cur.getColumnIndex("group_uid");
				int groupNameIdx = cur.getColumnIndex("group_name");
				int groupParentIdx = cur.getColumnIndex("group_parent");
				while (cur.moveToNext()) {
					String groupId = cur.getString(groupIdIdx);
					groupMap.put(groupId,
							new ContactGroup(cur.getInt(idIdx), groupId, cur.getString(groupNameIdx),
									cur.getString(groupParentIdx)));
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cur);
		}
		return groupMap;
	}

	/**
	 * Builds parent uid to (child uid to child name) for all groups of the user and type; parentId
	 * does not narrow the query. Example: rows (g1, Sales, P) and (g2, HR, P) give {P: {g1: Sales,
	 * g2: HR}}.
	 */
	private HashMap getGroupTree(String userId, ContactSource type, String parentId) {
		Cursor cur = null;
		HashMap groupTree = new HashMap();
		try {
			String[] projection = new String[]{
			"group_uid", "group_name", "group_parent"};
			String[] selArgs = new String[]{userId, type.getValue()};
			cur = query(groupUri, projection, "user_id = ? and type = ? ", selArgs, null);
			if (cur != null) {
				int groupIdIdx = cur.getColumnIndex("group_uid");
				int groupNameIdx = cur.getColumnIndex("group_name");
				int groupParentIdx = cur.getColumnIndex("group_parent");
				while (cur.moveToNext()) {
					String groupParent = cur.getString(groupParentIdx);
					// HashMap<String Uid, String Name> relationTree
					HashMap relationTree = (HashMap) groupTree.get(groupParent);
					if (relationTree == null) {
						relationTree = new HashMap();
					}
					relationTree.put(cur.getString(groupIdIdx), cur.getString(groupNameIdx));
					// Storing the inner map is needed only the first time a parent is seen; for
					// later rows it puts the same map back.
					groupTree.put(groupParent, relationTree);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cur);
		}
		return groupTree;
	}

	// Returns the stored etag of the group, or "0" when none is found
	private String getGroupEtag(String userId, ContactSource type, String groupId) {
		Cursor cur = null;
		try {
			String[] projection = new String[]{"etag"};
			String[] selArgs = new String[]{userId, type.getValue(), groupId};
			cur = query(groupUri, projection, "user_id = ? and type = ? and group_uid = ? ", selArgs, null);
			// Only the first matching row is read.
			if (cur != null && cur.moveToFirst()) {
				return cur.getString(cur.getColumnIndex("etag"));
			}
			return "0";
		} catch (Exception e) {
			logError(e);
			return "0";
		} finally {
			closeCursor(cur);
		}
	}

	/**
	 * Overwrites etag on every row matching user, type and uid; when no row matches, nothing
	 * changes.
	 */
	public final void updateGroupEtag(String userId, ContactSource type, String groupId, String etag) {
		try {
			String[] selArgs = new String[]{userId, type.getValue(), groupId};
			ContentValues values = new ContentValues();
			values.put("etag", etag);
			update(groupUri, values, "user_id = ? and type = ? and group_uid = ? ", selArgs);
		} catch (Exception e) {
			logError(e);
		}
	}

	/**
	 * Deletes the children of groupParent whose syn is still "0", that is, those marked by
	 * deleteChildGroups and not re-saved by saveGroups, then traces the deleted row count;
	 * groupType is not used.
	 */
	public final void logUnsyncedGroups(String userId, ContactSource type, String groupParent, int groupType) {
		try {
			String[] selArgs = new String[]{userId, type.getValue(), groupParent, "0"};
			int delRows = delete2(groupUri, "user_id = ? and type = ? and group_parent = ? and syn = ? ", selArgs);
			AppLog.logTrace(new StringBuilder().append("group::delete == ")
					.append(delRows)
					.toString());
		} catch (Exception e) {
			logError(e);
		}
	}

	/**
	 * Returns true only when the whole batch was built and applied without an exception. The
	 * groups in groupsPage are changed in place: each gets userId in groupName, groupParent in
	 * ecpAccount and ecpNumber in ecpNumber.
	 */
	public final boolean saveGroups(String userId, ContactSource type, String groupParent, String ecpNumber, ArrayList groupsPage) {
		boolean success = false;
		try {
			if (type.getValue().equals(ContactSource.ADDRESS.getValue())) {
				// For the ADDRESS type this extra group is appended to the caller's own list, so
				// calling again with the same list appends another one.
				ContactGroup group = new ContactGroup("-1", "\u672a\u5206\u7ec4\u8054\u7cfb\u4eba", "0");
				group.groupName = userId;
				group.parentId = type.getValue();
				groupsPage.add(group);
			}
			ArrayList actions = new ArrayList();
			// The tree is read once before any write, so two groups with the same uid in one page
			// both take the insert branch if that uid was not yet stored.
			HashMap groupTree = getGroupTree(userId, type, groupParent);
			Iterator i$ = groupsPage.iterator();
			while (i$.hasNext()) {
				ContactGroup group = (ContactGroup) i$.next();
				group.groupName = userId;
				group.ecpAccount = groupParent;
				group.ecpNumber = ecpNumber;
				ContentProviderOperation.Builder builder;
				// An iconUrl equal to "Delete", in any letter case, turns the entry into a delete
				// by user, type and uid.
				if (StringUtils.nullToEmpty(group.iconUrl).equalsIgnoreCase("Delete")) {
					String[] selArgs = new String[]{
					group.groupName, type.getValue(), group.account};
					builder = ContentProviderOperation.newDelete(groupUri)
							.withSelection("user_id = ? and type = ? and group_uid = ? ", selArgs);
				} else {
					HashMap relationTree = (HashMap) groupTree.get(group.ecpAccount);
					// Insert when the uid is not yet a child of this parent, otherwise update.
					// Example: with {P: {g1: Sales}} stored, a page holding g1 and g2 under P
					// yields an update for g1 and an insert for g2; a uid stored only under
					// another parent is inserted again.
					if (relationTree == null || relationTree.get(group.account) == null) {
						builder = ContentProviderOperation.newInsert(groupUri)
								.withValue("user_id", group.groupName)
								.withValue("type", type.getValue())
								.withValue("group_type", StringUtils.normalize(group.ecpNumber))
								.withValue("group_orgtype", StringUtils.normalize(group.ownerId))
								.withValue("group_uid", group.account)
								.withValue("group_name", group.nickName)
								.withValue("group_parent", group.ecpAccount)
								.withValue("group_order", group.sortOrder)
								.withValue("syn", Integer.valueOf(1));
					} else {
						// Updates keep the stored group_type and group_orgtype and refresh only
						// name, parent, order and syn.
						builder = ContentProviderOperation.newUpdate(groupUri)
								.withSelection("user_id = ? and type = ? and group_uid = ? ", new String[]{group.groupName, type.getValue(), group.account})
								.withValue("group_name", group.nickName)
								.withValue("group_parent", group.ecpAccount)
								.withValue("group_order", group.sortOrder)
								.withValue("syn", Integer.valueOf(1));
					}
				}
				actions.add(builder.build());
			}
			applyBatch2(actions);
			actions.clear();
			groupTree.clear();
			success = true;
		} catch (Exception e) {
			logError(e);
		}
		return success;
	}

	/**
	 * Lists the children of parentId in ascending group_order. Columns land in differently named
	 * fields: _id in groupType, group_type in ecpNumber, group_orgtype in ownerId, group_uid in
	 * account, group_name in nickName, group_count in memberCount and etag in remark, while
	 * groupName, parentId and ecpAccount come from the arguments.
	 */
	public final ArrayList getChildGroups(String userId, ContactSource action, String parentId) {
		ArrayList childs = new ArrayList();
		Cursor cur = null;
		try {
			StringBuilder selection = new StringBuilder();
			selection.append("user_id = ? and ").append("type = ? and ").append("group_parent = ? ");
			String[] selArgs = new String[]{userId, action.getValue(), parentId};
			cur = query(groupUri, null, selection.toString(), selArgs, "group_order asc ");
			if (cur != null) {
				int idIdx = cur.getColumnIndex("_id");
				int typeIdx = cur.getColumnIndex("group_type");
				int nicknameIdx = cur.getColumnIndex("group_orgtype");
				int accountIdx = cur.getColumnIndex("group_uid");
				int acountNameIdx = cur.getColumnIndex("group_name");
				int countIdx = cur.getColumnIndex("group_count");
				int etagIdx = cur.getColumnIndex("etag");
				while (cur.moveToNext()) {
					ContactGroup group = new ContactGroup();
					group.groupType = cur.getInt(idIdx);
					group.groupName = userId;
					group.parentId = action.getValue();
					group.ecpNumber = cur.getString(typeIdx);
					group.ownerId = cur.getString(nicknameIdx);
					group.account = cur.getString(accountIdx);
					group.nickName = cur.getString(acountNameIdx);
					group.ecpAccount = parentId;
					group.memberCount = cur.getInt(countIdx);
					group.remark = cur.getString(etagIdx);

					AppLog.logTrace("====group name===" + group.nickName);
					childs.add(group);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cur);
		}
		return childs;
	}

	/**
	 * Works like getChildGroups, except that a stored uid of "-1" is returned as "-2".
	 */
	public final ArrayList loadChildGroups(String userId, ContactSource action, String parentId) {
		ArrayList childs = new ArrayList();
		Cursor cur = null;
		try {
			StringBuilder selection = new StringBuilder();
			selection.append("user_id = ? and ").append("type = ? and ").append("group_parent = ? ");
			String[] selArgs = new String[]{userId, action.getValue(), parentId};
			cur = query(groupUri, null, selection.toString(), selArgs, "group_order asc ");
			if (cur != null) {
				int idIdx = cur.getColumnIndex("_id");
				int typeIdx = cur.getColumnIndex("group_type");
				int nicknameIdx = cur.getColumnIndex("group_orgtype");
				int accountIdx = cur.getColumnIndex("group_uid");
				int acountNameIdx = cur.getColumnIndex("group_name");
				int countIdx = cur.getColumnIndex("group_count");
				int etagIdx = cur.getColumnIndex("etag");
				while (cur.moveToNext()) {
					ContactGroup group = new ContactGroup();
					group.groupType = cur.getInt(idIdx);
					group.groupName = userId;
					group.parentId = action.getValue();
					group.ecpNumber = cur.getString(typeIdx);
					group.ownerId = cur.getString(nicknameIdx);
					group.account = cur.getString(accountIdx);
					// A null group_uid throws here, and the catch then returns the groups
					// collected before that row.
					if (group.account.equals("-1")) {
						group.account = "-2";
					}
					group.nickName = cur.getString(acountNameIdx);
					group.ecpAccount = parentId;
					group.memberCount = cur.getInt(countIdx);
					group.remark = cur.getString(etagIdx);

					AppLog.logTrace("====group name===" + group.nickName);
					childs.add(group);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cur);
		}
		return childs;
	}

	/**
	 * Deletes nothing: it sets syn to 0 on every child of parentId so that logUnsyncedGroups can
	 * later remove those that saveGroups does not re-save; groupType is not used.
	 */
	public final void deleteChildGroups(String userId, ContactSource action, String parentId, int groupType) {
		try {
			ContentValues values = new ContentValues();
			values.put("syn", 0);
			String[] selArgs = new String[]{userId, action.getValue(), parentId};
			update(groupUri, values, "user_id = ? and type = ? and group_parent = ? ", selArgs);
		} catch (Exception e) {
			logError(e);
		}
	}
	
	/**
	 * Runs the same query as getGroupMapByUid but keys the map by the boxed integer row id, so
	 * lookups must use an int or Integer rather than a uid string.
	 */
	public final HashMap loadGroupMapById(String userId, ContactSource action) {
		HashMap groupMap = new HashMap();
		Cursor cur = null;
		try {
			String[] projection = new String[]{
			"_id", "group_uid", "group_name", "group_parent"};
			String selection = "user_id = ? and type = ? ";
			String[] selArgs = new String[]{userId, action.getValue()};
			cur = query(groupUri, projection, selection, selArgs, null);
			if (cur != null) {
				int idIdx = cur.getColumnIndex("_id");
				int groupIdIdx = cur.getColumnIndex("group_uid");
				int groupNameIdx = cur.getColumnIndex("group_name");
				int groupParentIdx = cur.getColumnIndex("group_parent");
				while (cur.moveToNext()) {
					int groupId = cur.getInt(idIdx);
					groupMap.put(groupId,
							new ContactGroup(groupId, cur.getString(groupIdIdx), cur.getString(groupNameIdx),
									cur.getString(groupParentIdx)));
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cur);
		}
		return groupMap;
	}
}
