/*
 * Maintains the table that links a user's cloud contacts to groups, with rows keyed by user_id,
 * net_contact_id, group_id and phone. Group details come from a GroupStore that is created on
 * first use and then kept; its getGroupMap maps a group id to a ContactItem, whose id and lastTime
 * are read here. Changes are queued as ContentProviderOperation lists and sent in one applyBatch
 * call, and a row is "updated" by deleting it and inserting a new row that carries group_mask.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 通信录分组关系Dao
 * 
 * 
 */
public final class ContactGroupDao extends EcpBaseDao {

	/**
	 * This is created the first time a method needs group data, then reused.
	 */
	private GroupStore groupQuery;

	/**
	 * The field is public and static, so every instance and outside code share the last parsed
	 * group table uri.
	 */
	public static Uri groupUri;

	public ContactGroupDao(Context ctx) {
		super(ctx);
		// 分组
		groupUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.ecp_group_for_cloud");
	}
	
    /**
     * 根据一个联系人的分组id数组，返回对应分组以逗号分隔的字符串
     */
    public final String getGroupIdsJoined(String userId, String[] ids) {
        String resultStr = "";
        try {
            // A null or empty userId, or null ids, returns "" without loading any groups.
            if (!StringUtils.isEmpty(userId) && ids != null) {
            	if (groupQuery == null) {
            		groupQuery = new GroupStore(context);
            	}
                Map<String, ContactItem> groupMap = groupQuery.getGroupMap(userId);
                int count = ids.length;
                for (int i = 0; i < count; i++) {
                    String id = ids[i];
                    // Ids missing from the map are skipped; for example, ids {a,b,c} with only a→1
                    // and c→3 in the map build "1,3,", and the trim below turns that into "1,3".
                    if (groupMap.get(id) != null) {
                        resultStr += groupMap.get(id).id + ",";
                    }
                }
                if (StringUtils.isNotEmpty(resultStr)) {
                    // This drops the single trailing comma the loop leaves; if nothing matched,
                    // the result stays "".
                    resultStr = resultStr.substring(0, resultStr.length() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

	/**
	 * 保存ecp_group_for_cloud表
	 * 
	 * @param net_contact_id
	 *            新ids
	 */
	@SuppressWarnings({ "rawtypes" })
    public final void insertContacts(ArrayList net_contact_id, ArrayList user_type, ArrayList user_ids, ArrayList phones) {
		// The four lists are read by the same index and must be at least as long as
		// net_contact_id. user_type fills user_id, and user_ids fills group_id. Any failure is
		// logged and otherwise ignored.
		try {
			AppLog.logError("\u8bfb\u53d6\u8001\u6570\u636e\u5e93\u4e2d\u7684\u4e91\u7aef\u8054\u7cfb\u4eba\u7684\u4e00\u7ea7\u5206\u7ec4\u4fe1\u606f\u540e\uff0c\u5f00\u59cb\u5f80\u81ea\u5df1\u7684\u6570\u636e\u5e93\u4e2d\u63d2\u5165\u6570\u636e");
			int size = net_contact_id.size();
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			for (int i = 0; i < size; i++) {
				ContentValues v = new ContentValues();
				v.put("net_contact_id", (String) net_contact_id.get(i));
                v.put("user_id", (String) user_type.get(i));
                v.put("group_id", (String) user_ids.get(i));
                v.put("phone", (String) phones.get(i));

				// Rows are only queued here, and nothing is written until applyBatch runs after
				// the loop.
				operations.add(ContentProviderOperation.newInsert(groupUri).withValues(v).build());
			}
			contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
			operations.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stamps every row of one group for a user with the group's lastTime as group_mask; it returns
	 * false when the group is unknown, has no rows, or anything fails.
	 */
	public final boolean updateGroupMask(String userId, String groupId) {
		AppLog.logError("notifyTotalGroupMask......." + groupId);
		boolean result = false;
		if (groupQuery == null) {
    		groupQuery = new GroupStore(context);
    	}
		// This call sits outside the try, so an exception while loading the group map reaches the
		// caller instead of producing false.
		Map<String, ContactItem> groupMap = groupQuery.getGroupMap(userId);
		if (groupMap != null && groupMap.get(groupId) != null) {
			ContactItem groupTemp = groupMap.get(groupId);
			Cursor cursor = null;
			String where = "user_id = ? and ";
			where += "group_id = ? ";
			String[] whereArgs = { userId, groupId };
			String[] selectes = { "net_contact_id", "phone" };
			try {
				cursor = query(groupUri, selectes, where, whereArgs, null);
				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						// Columns are read by position in the order of selectes, so 0 is
						// net_contact_id and 1 is phone.
						String group_item_net_contact_id = cursor.getString(0);
                        String group_item_netcontact_type = cursor.getString(1);
						where = "user_id = ? and ";
						where += "group_id = ? and ";
						where += "net_contact_id = ? and ";
						where += "phone = ? ";
						// The delete targets exactly the row just read, by all four key columns,
						// and the insert re-creates it with group_mask added; other columns of the
						// old row are not carried over.
						whereArgs = new String[] { userId, groupId, group_item_net_contact_id,
                                group_item_netcontact_type };
						operations.add(ContentProviderOperation.newDelete(groupUri).withSelection(where, whereArgs)
								.build());
						ContentValues v = new ContentValues();
						v.put("user_id", userId);
						v.put("net_contact_id", group_item_net_contact_id);
						v.put("phone", group_item_netcontact_type);
						v.put("group_id", groupId);
						v.put("group_mask", Long.valueOf(groupTemp.lastTime));
						operations.add(ContentProviderOperation.newInsert(groupUri).withValues(v).build());
					}
					// The batch runs only after the cursor has been fully read.
					contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
					operations.clear();
					cursor.close();
					result = true;
				} else {
					if (cursor != null) {
						cursor.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCursor(cursor);
			}
		}
		return result;
	}

	

	/**
	 * 替换多个分组下所有联系人，联系人不增加
	 * 
	 * @param groups
	 *            key为groupId,value为联系人id列表
	 */
	public final boolean replaceGroupContacts(String userId, Map<String, ArrayList<String>> groups) {
		// Each group's listed contacts are deleted and re-inserted with that group's lastTime as
		// group_mask; contacts not listed are left alone, and the new rows get no phone value.
		boolean result = false;
		try {
			if (groupQuery == null) {
				groupQuery = new GroupStore(context);
			}
			Map<String, ContactItem> groupMap = groupQuery.getGroupMap(userId);
			if (groupMap != null) {
				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
				// A null groups map throws here and is caught, so the method returns false.
				Set<String> groupIds = groups.keySet();
				String where;
				String[] whereArgs;
				ContentValues v;
				for (String group_id : groupIds) {
					// A group id missing from groupMap gives null; the lastTime read below then
					// throws, and the catch returns false before any batch is applied.
					ContactItem groupItem = groupMap.get(group_id);
					ArrayList<String> ids = groups.get(group_id);
					where = "user_id = ? and ";
                    where += "net_contact_id = ? and ";
					where += "group_id = ? ";
					for (String id : ids) {
						whereArgs = new String[] { userId, id, group_id };
						operations.add(ContentProviderOperation.newDelete(groupUri).withSelection(where, whereArgs)
								.build());
						v = new ContentValues();
						v.put("user_id", userId);
                        v.put("net_contact_id", id);
						v.put("group_id", group_id);
						v.put("group_mask", Long.valueOf(groupItem.lastTime));
						operations.add(ContentProviderOperation.newInsert(groupUri).withValues(v).build());
					}
				}
				// An empty groups map applies an empty batch and still returns true.
				contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
				operations.clear();
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 返回单个联系人所属分组id列表
	 */
	public final String[] getGroupIdsOfContact(String net_contact_id, String user_id) {
		String[] result = null;

		// The TreeSet gives distinct group ids for the contact in sorted order.
		Set<String> ids = new TreeSet<String>();
		String where = "net_contact_id = ? and  ";
		where += "user_id = ? ";
		String[] whereArgs = { net_contact_id, user_id };
		Cursor c = null;
		try {
			c = query(groupUri, new String[] { "group_id" }, where, whereArgs, null);
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					ids.add(c.getString(0));
				}
			}
			// No matching rows give an empty array; only an exception leaves the result null.
			result = new String[ids.size()];
			ids.toArray(result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(c);
		}
		return result;
	}

}
