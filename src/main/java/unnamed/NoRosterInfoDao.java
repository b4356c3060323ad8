/*
 * Keeps colleague display names in the no_roster_info table, one disname per user_id and
 * ecp_account pair, and writes names into phone-book data rows for accounts that already have a
 * contact. syncNoRosterInfo snapshots the stored names with getDisplayNames and sorts each
 * incoming account into an insert batch or an update batch. It then applies both batches through
 * the content resolver. The Uri and helper fields are static, so each constructor call overwrites
 * them for all instances.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * 存储电话本联系人中的同事名称
 */
public final class NoRosterInfoDao extends EcpBaseDao{
	
	private static Uri noRosterInfoUri;

	private static Uri dataUri;

	private static EcpContactSync helper;

	public NoRosterInfoDao(Context mContext) {
		super(mContext);
		noRosterInfoUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.no_roster_info"); 
		dataUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.data"); 
		helper = new EcpContactSync(mContext);
	}

	/***
	 * 批量删除NoRoster中的同事信息
	 * @param userId
	 * @param list
	 * @return
	 */
	private boolean deleteNoRosterInfo(String userId, ArrayList<String> list){
		// Stays false only when building or applying the batch throws; the error is logged, not
		// rethrown.
		boolean result = false;
		try {
			ArrayList<ContentProviderOperation> Contents = new ArrayList<ContentProviderOperation>();
			for(String account : list) {
				String selection = "user_id = ? and " + "ecp_account = ? ";
				String[] selectionArgs = new String[]{userId,account};
				Contents.add(ContentProviderOperation.newDelete(noRosterInfoUri).withSelection(selection, selectionArgs).build());
			}
			// An empty list builds no operations, so applyBatch is skipped and the method still
			// returns true.
			if(Contents.size()>0) {
				contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", Contents);
			}
			Contents.clear();
			result = true;
		} catch(Exception e) {
			logError(e);
		}
		return result;
	}
	
	/***
	 * 获取名称
	 * @param userId
	 * @param ecpAccount
	 * @return
	 */
	public String getDisplayName(String userId, String ecpAccount){
		String result = null;
		Cursor cursor = null;
		try{
			String[] projections = new String[]{"disname"};
			String selection = "user_id = ? and " + "ecp_account = ? ";
			String[] selectionArgs = new String[]{userId, ecpAccount};
			// Only the first matching row is read; the result stays null when no row matches or
			// the query fails.
			cursor = query(noRosterInfoUri, projections, selection, selectionArgs, null);
			if(cursor != null){
				if(cursor.moveToFirst()){
					result = StringUtils.emptyToNull(cursor.getString(cursor.getColumnIndex("disname")));
				}
			}
		}catch(Exception e){
			logError(e);
		}finally{
			closeCursor(cursor);
		}
		return result;
	}
	
	/**
	 * 获取 ecpAccount 对应的name
	 * @param userId
	 * @return
	 */
	public Map getDisplayNames(String userId) {
		Cursor cursor = null;
		Map result = new HashMap();
		try {
			String[] projections = new String[] { "ecp_account", "disname" };
			String selection = "user_id = ? ";
			String[] selectionArgs = new String[] { userId };
			cursor = query(noRosterInfoUri, projections, selection, selectionArgs, null);
			if (cursor != null){
				while (cursor.moveToNext()) {
					String ecpAccount = cursor.getString(0);
					// get returns null both for a missing key and for a stored null, so a row with
					// a null disname is replaced by a later row for the same account, while a
					// non-null name is kept from the first row.
					if(result.get(ecpAccount) == null){
						result.put(ecpAccount, cursor.getString(1));
					}
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return result;
	}
	
	/**
	 * 同步同事名称
	 * contactIdMap中不存在，并且NoRoster中不存在的账号，将插入到NoRoster
	 * contactIdMap中存在的账号，将更新电话本数据中的名称
	 * @param userId 我方ecp账号
	 * @param ecpAccount 需同步的ecp账号以及名称
	 * @param contactIdMap ecp账号对应的电话本id
	 * @return
	 */
	public boolean syncNoRosterInfo(String userId, ArrayList<SortableItem> ecpAccount, HashMap contactIdMap){
		boolean result = false;
		try {
			ArrayList<ContentProviderOperation> insert = new ArrayList<ContentProviderOperation>();
			ArrayList<ContentProviderOperation> update = new ArrayList<ContentProviderOperation>();
			Map noRoster = getDisplayNames(userId);
			for(SortableItem item : ecpAccount) {
				if(userId.equals(item.key)){
					//被同步的不包括自己
					continue;
				}
				Object contactId = null;
				if(contactIdMap != null) {
					contactId =  contactIdMap.get(item.key);
				}
				if(contactId == null) {
					// An account stored with a null disname reads as absent here and is queued for
					// insert again.
					if(noRoster.get(item.key)!=null) {
						//NoRoster中已保存，不操作
						continue;
					}else {
						//NoRoster中尚未保存，将该用户信息插入到noroster中
						insert.add(ContentProviderOperation.newInsert(noRosterInfoUri).withValue("user_id", userId)
								.withValue("ecp_account", item.key).withValue("disname", StringUtils.nullToEmpty(item.extra)).build());
					}
				}else{
					// Targets only the contact's data rows whose mimetype is ecpInfoType and whose
					// data5 holds the account, writing the name into data8; contact 42 and account
					// a9 touch only rows with contact_id 42 and data5 a9.
					String selection = "contact_id = ? and mimetype = ? and data5 = ? ";
					String[] selectionArgs = new String[] {String.valueOf(contactId), String.valueOf(ecpInfoType), item.key};
					update.add(ContentProviderOperation.newUpdate(dataUri).withSelection(selection, selectionArgs).withValue("data8", StringUtils.nullToEmpty(item.extra)).build());
				}
			}
			// The insert batch is applied even when empty; if it throws, the update batch is never
			// applied and false is returned.
			contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", insert);
			noRoster.clear();
			// Empties the caller's map as a side effect.
			if(contactIdMap != null) {
				contactIdMap.clear();
			}
			insert.clear();
			if(update.size()>0) {
				//更新电话本信息并通知电话本变更
				contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", update);
				notifyContactPhoneChanged();
			}
			update.clear();
			result = true;
		} catch(Exception e) {
			logError(e);
		}
		return result;
	}
	
	/**
	 * 删除NoRoster中的用户信息
	 * @param userId
	 * @return
	 */
	public boolean removeNoRosterInfo(String userId, String ecpAccount){
		try {
			String selection = "user_id = ? and " + "ecp_account = ? ";
			String[] selectionArgs = new String[]{userId, ecpAccount};
				// Returns false only when delete2 throws; deleting no rows still reports true.
				delete2(noRosterInfoUri, selection, selectionArgs);
		} catch(Exception e) {
			logError(e);
			return false;
		}
		return true;
	}
	
	/**
	 * Resolved once at class initialization; if the map has no entry for the ecp_info value,
	 * unboxing the null throws and the class fails to initialize.
	 */
	protected static final int ecpInfoType = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_info.getValue())).intValue();
}
