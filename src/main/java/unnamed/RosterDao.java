/*
 * Manages the friend roster in the new_roster table, one row per user_id and ecp_account holding a
 * name, a type from a Direction, an optional contact_id and a createtime. Reads return a list, a
 * count or an account-to-name map for one user. Writes change rows singly or in content-provider
 * batches, and every write except updateContactName ends with notifyRosterChanged. syncContacts
 * adds at most five recent invitations not yet in the roster.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * 好友表存储dao
 */
public final class RosterDao extends EcpBaseDao {
	
	/**
	 * Static and reset by every constructor, so all instances share the latest value.
	 */
	private static Uri rosterUri;
	
	public RosterDao(Context context){
		super(context);
		rosterUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.new_roster");
	}
	
	/***
	 * 通知好友变更通知
	 */
	private void notifyRosterChanged(){
		contentResolver.notifyChange(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.new_roster"), null);
	}
	
	/***
	 * 获取好友账号名称的映射关系
	 * @param userId
	 * @return
	 */
	private HashMap getAccountNameMap(String userId){
		// A later row for the same account overwrites an earlier one; syncContacts uses the map
		// only to test whether an account already has a row.
		HashMap result = new HashMap<String, String>();
		Cursor cursor = null;
		try{
			String[] projections = new String[]{"ecp_account", "name"};
			String selection = "user_id = ? ";
			String[] selectionArgs = new String[]{userId};
			cursor = query(rosterUri, projections, selection, selectionArgs, null);
			if(cursor != null){
				int ecpAccountIndex = cursor.getColumnIndex("ecp_account"), nameIndex = cursor.getColumnIndex("name");
				while(cursor.moveToNext()){
					result.put(cursor.getString(ecpAccountIndex), cursor.getString(nameIndex));
				}
			}
		}catch(Exception e){
			logError(e);
		}finally{
			closeCursor(cursor);
		}
		return result;
	}
	
	/***
	 * 获取好友列表
	 * @param userId
	 * @return
	 */
	public ArrayList getRoster(String userId) {
		ArrayList contacts = new ArrayList<RosterContactInfo>();
		Cursor cursor = null;
		try {
			// An empty userId returns the empty list without querying.
			if (StringUtils.isEmpty(userId)) {
				return contacts;
			}
			String selection = "user_id = ? ";
			String[] selectionArgs = new String[]{userId};
			String orderBy = "type desc ";
			cursor = query(rosterUri, null, selection, selectionArgs, orderBy);
			if (cursor != null) {
				/**用户工号*/
				int ecpAccountIndex = cursor.getColumnIndex("ecp_account");
				/**用户名称*/
				int nameIndex = cursor.getColumnIndex("name");
				/**好友类型*/
				int typeIndex = cursor.getColumnIndex("type");
				/**通讯录联系人id*/
				int contactIdIndex = cursor.getColumnIndex("contact_id");
				while (cursor.moveToNext()) {
					RosterContactInfo contact = new RosterContactInfo();
					contact.ecpAccount = cursor.getString(ecpAccountIndex);
					contact.name = cursor.getString(nameIndex);
					contact.direction = cursor.getString(typeIndex);
					contact.contactId = cursor.getInt(contactIdIndex);
					// Accounts for which CommonUtils.isPublicEcpEmail returns true are left out of
					// the result.
					if(!CommonUtils.isPublicEcpEmail(contact.ecpAccount)){
						contacts.add(contact);
					}
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return contacts;
	}

	
	/***
	 * 添加一个好友
	 * @param contact
	 */
	public boolean addContact(RosterContactInfo contact , Direction direction) {
		Cursor cursor = null;
		try {
			if (StringUtils.isEmpty(contact.userId) || StringUtils.isEmpty(contact.ecpAccount) || (direction == null)) {
				return false;
			}
			String selection = "user_id = ? and ecp_account = ? ";
			String[] selectionArgs = new String[]{contact.userId, contact.ecpAccount};
			String orderBy = null;
			cursor = query(rosterUri, null, selection, selectionArgs, orderBy);
			// Inserts only when no row exists for this user and account; an existing row or a null
			// cursor leaves the table unchanged but still notifies and returns true.
			if ((cursor != null) && (cursor.getCount() <= 0)) {
			    ContentValues values = new ContentValues();
			    values.put("ecp_account", contact.ecpAccount);
				if(StringUtils.isEmpty(contact.name)){
					values.put("name", contact.ecpAccount);
				}else {
					values.put("name", contact.name);
				}
				values.put("type", direction.getValue());
				values.put("user_id", contact.userId);
				if(contact.contactId>0){
					values.put("contact_id", contact.contactId);
				}
				values.put("createtime", new Date().getTime());
				insert(rosterUri, values);
			}
			notifyRosterChanged();
		} catch (Exception e) {
			logError(e);
			return false;
		} finally {
			closeCursor(cursor);
		}
		return true;
	}

	
	/***
	 * 删除好友
	 * @param ecpAccount
	 */
	public boolean deleteRoster(String ecpAccount, Direction direction, String userId) {
		boolean success = false;
		try {
			if (StringUtils.isEmpty(ecpAccount)) {
				return false;
			}
			// The only caller, NewRosterTask, passes the login account to clear all of its rows,
			// so the account is bound as user_id.
			String sSelection = "user_id = ? ";
			if(StringUtils.isNotEmpty(null)){
				sSelection += " and ecp_account = ? ";
				ecpAccount += "," + null;
			}
			// Splitting on commas turns the account string into the selection arguments bound to
			// the user_id placeholder.
			delete2(rosterUri, sSelection, ecpAccount.split(","));
			notifyRosterChanged();
			success = true;
		} catch (Exception e) {
			logError(e);
		}
		return success;
	}
	
	/***
	 * 备注好友
	 * @param name
	 * @param memo
	 * @param ecpAccount
	 */
	public boolean updateContactName(String name, String memo, String ecpAccount){
		boolean success = false;
		try {
			// name is bound as the user_id value and memo becomes the stored name; both must be
			// non-empty.
			if (StringUtils.isEmpty(name) || StringUtils.isEmpty(memo)) {
				return false;
			}
			String sSelection = "user_id = ?  and ecp_account = ? ";
			// Joins the two values with a comma so split yields the arguments in placeholder
			// order: name u1 and account a9 give u1,a9, bound as user_id u1 and ecp_account a9.
			if(StringUtils.isNotEmpty(ecpAccount)){
				name += "," + ecpAccount;
			}
			ContentValues  values = new ContentValues();
			values.put("name", memo);
			update(rosterUri, values, sSelection, name.split(","));
			success = true;
		} catch (Exception e) {
			logError(e);
		}
		return success;
	}
	
	/***
	 * 批量删除好友
	 * @param userId
	 * @param ecpAccount
	 */
	public boolean deleteContacts(String userId, ArrayList<String> ecpAccount){
		boolean success = false;
		try {
			ArrayList<ContentProviderOperation> Contents = new ArrayList<ContentProviderOperation>();
			ContentProviderOperation operation = null;
			for (String sEcpAccount : ecpAccount) {
				// One delete per account; an empty list produces an empty batch.
				operation = ContentProviderOperation.newDelete(rosterUri).withSelection("user_id = ? and ecp_account = ? ", new String[] {userId, sEcpAccount}).build();
				Contents.add(operation);
			}
			ContentProviderResult[] results = applyBatch2(Contents);
			Contents.clear();
			// Notifies before the result is checked; success needs only a non-null array from
			// applyBatch2.
			notifyRosterChanged();
			if(results != null){
				success = true;
			}
		} catch (Exception e) {
			logError(e);
		}
		return success;
	}
	
	/***
	 * 同步好友
	 * @param userId
	 * @param ecpAccount
	 * @param direction
	 * @return
	 */
	public boolean syncContacts(String userId, ArrayList<SortableItem> ecpAccount, Direction direction){
		boolean success = false;
		try {
			HashMap map = getAccountNameMap(userId);
			ArrayList<ContentProviderOperation> Contents = new ArrayList<ContentProviderOperation>();
			ContentProviderOperation operation = null;
			// Sorts the caller's list in place by SortableItem's natural order, and that order
			// decides which five items are inserted.
			Collections.sort(ecpAccount);
			for(SortableItem item : ecpAccount){ //获取前5个账号插入到好友表中
				// Items for the user's own account, items already in the roster and items with an
				// empty sortKey produce no insert.
				if(userId.equals(item.key)){
					//同步到自己
				}else if(map.get(item.key)!=null) { //好友已存在
				}else if(StringUtils.isNotEmpty(item.sortKey)){//邀请创建时间是否存在
						// The sortKey is parsed with "yyyy-MM-dd HH:mm:ss". A parse failure throws
						// and makes the whole sync return false.
						long date = StringUtils.parseDate("yyyy-MM-dd HH:mm:ss", item.sortKey).getTime();
						// 48 hours is 172,800,000 ms, so an invitation dated 50 hours ago is
						// skipped and one dated 47 hours ago is kept.
						if(date + 1000*60*60*48<(new Date()).getTime()){//邀请创建时间是否在48小时之前
							continue;
						}
						// The limit is checked after the date filter, so the loop stops at the
						// sixth recent item and does not look at anything after it.
						if(Contents.size()>=5){//最多插入5个好友
							break;
						}else{
							ContentValues values = new ContentValues();
							values.put("ecp_account", item.key);
							if(StringUtils.isEmpty(item.extra)){
								values.put("name", item.key);
							}else {
								values.put("name", item.extra);
							}
							values.put("type", direction.getValue());
							values.put("user_id", userId);
							// createtime stores the invitation time parsed from sortKey, not the
							// time of the sync.
							values.put("createtime", date);
							operation = ContentProviderOperation.newInsert(rosterUri).withValues(values).build();
							Contents.add(operation);
						}
				}
			}
			// An empty batch is still applied; success again depends only on applyBatch2 returning
			// non-null.
			ContentProviderResult[] results = applyBatch2(Contents);
			Contents.clear();
			map.clear();
			notifyRosterChanged();
			if(results != null){
				success = true;
			}
		} catch (Exception e) {
			logError(e);
		}
		return success;
	}
	
	/***
	 * 获取本人账号下的好友总数
	 * @param userId
	 * @return
	 */
	public int countContacts(String userId){
		int size = 0;
		Cursor  cursor = null;
		try {
			String sSelection = "user_id = ? ";
			// Counts by loading every row for the user; a null cursor or a failing query gives 0.
			cursor = query(rosterUri, null, sSelection, new String[]{userId}, null);
			size = cursor!=null?cursor.getCount():0;
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return size;
	}
	
	/***
	 * 修改好友类型
	 * @param userId
	 * @param direction
	 * @param ecpAccount
	 */
	public boolean updateContactType(String userId, Direction direction, String ecpAccount){
		boolean success = false;
		try {
			if (StringUtils.isEmpty(userId)) {
				return false;
			}
			String sSelection = "user_id = ?  and ecp_account = ? ";
			if(StringUtils.isNotEmpty(ecpAccount)){
				// Same comma packing as updateContactName: user u1 and account a9 become the
				// arguments u1 and a9.
				userId += "," + ecpAccount;
			}
			ContentValues  values = new ContentValues();
			values.put("type", direction.getValue());
			update(rosterUri, values, sSelection, userId.split(","));
			notifyRosterChanged();
			success = true;
		} catch (Exception e) {
			logError(e);
		}
		return success;
	}

	
}
