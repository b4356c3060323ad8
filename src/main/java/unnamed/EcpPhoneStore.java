/*
 * Keeps the local phone table, stored under the call-log URI, in step with a phone-to-name map and
 * the user's roster. It also reads and marks pending ECP phone entries in the generic data table.
 * Three static URIs are set by the constructor, and an ECP-phone MIME ID is resolved once when the
 * class loads. Read methods close their cursors in finally blocks. Writes are gathered as
 * ContentProviderOperation lists and applied as one batch. Exceptions are logged and swallowed, so
 * readers can return partial or empty results and writers can leave changes unapplied.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EcpPhoneStore extends EcpBaseDao {
	// ======通话记录表信息======
	private static Uri callLogUri;
	private static Uri rosterUri;
	private static Uri dataUri;

	// 电话类型映射ID
	protected static final int ecpPhoneMimeId = (Integer) ContactFieldIndex.getNameToIndex().get(
			ChatField.ecp_phone.getValue());

	public EcpPhoneStore(Context context) {
		super(context);
		// Each instance overwrites these static URIs with the same values, so methods see them
		// once any store exists.
		EcpPhoneStore.callLogUri = Uri
				.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.local_calllog_ecp");
		EcpPhoneStore.rosterUri = Uri
				.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.roster_view");
		EcpPhoneStore.dataUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.data");
	}

	// =====ECP 本地通讯部分=====
	// <ECP号码,联系人ID>
	private Map getEcpNumberContactIds(String userId) {
		// Maps each roster ecp_number of the user to its contact_id, and later duplicates win. An
		// empty or null userId returns the empty map without a query. The map is never null, which
		// syncPhoneBook relies on when it calls get without a check.
		Map<String, Integer> ecpNumberContactIds = new HashMap<String, Integer>();
		Cursor cursor = null;
		try {
			if (!StringUtils.isNotEmpty(userId)) {
				return ecpNumberContactIds;
			}
			String[] projection = { "contact_id", "ecp_number" };
			String[] selectionArgs = { userId };
			cursor = query(EcpPhoneStore.rosterUri, projection, "user_id = ? ",
					selectionArgs, null);
			if (cursor != null) {
				int ecpNumberIndex = cursor.getColumnIndex("ecp_number");
				int contactIdIndex = cursor.getColumnIndex("contact_id");
				while (cursor.moveToNext()) {
					ecpNumberContactIds.put(cursor.getString(ecpNumberIndex), cursor.getInt(contactIdIndex));
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return ecpNumberContactIds;
	}

	// 获取已关联ECP但不在好友列表中的本地手机(不含自己的号码)
	public final ArrayList getUnregisteredPhones(String userId, boolean flag) {
		ArrayList<FileInfo> phoneRecords = new ArrayList<FileInfo>();
		Cursor cursor = null;
		try {
			String[] projection = { "phone", "name", "phone_ecpaccount" };
			// Only rows flagged ref_ecp = 1 are read. The loop then drops numbers that are roster
			// keys or equal to the normalized user number. For example, with roster {5551} and own
			// number 5552, rows 5551 and 5552 are dropped and 5553 is kept.
			String[] selectionArgs = { "1" };
			cursor = query(EcpPhoneStore.callLogUri, projection, "ref_ecp = ? ",
					selectionArgs, null);
			if (cursor != null) {
				Map rosterNumbers = getEcpNumberContactIds(userId);
				int phoneIndex = cursor.getColumnIndex("phone");
				int nameIndex = cursor.getColumnIndex("name");
				int ecpAccountIndex = cursor.getColumnIndex("phone_ecpaccount");
				while (cursor.moveToNext()) {
					String phone = cursor.getString(phoneIndex);
					if ((rosterNumbers == null || rosterNumbers.get(phone) == null)
							&& !phone.equals(StringUtils.normalize(userId))) {
						FileInfo record = new FileInfo();
						// FileInfo fields are reused here: path holds the ECP account, name the
						// phone number and md5 the contact name.
						record.path = cursor.getString(ecpAccountIndex);
						record.name = phone;
						record.md5 = cursor.getString(nameIndex);
						phoneRecords.add(record);
					}
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return phoneRecords;
	}

	// 未处理的手机电话类型数据(最多50条)
	public final HashMap getPhoneDataById(String userId, int option) {
		HashMap<Integer, String> phoneData = new HashMap<Integer, String>();
		Cursor cursor = null;
		try {
			String[] projection = { "_id", "data0" };
			// There are five args for five placeholders. The first three bind the selection: user,
			// ECP-phone MIME ID, and data12 = 0 for unprocessed entries. The last two bind the
			// limit 50 and offset 0 that are appended through sortOrder.
			String[] selectionArgs = new String[5];
			selectionArgs[0] = userId;
			// The MIME ID comes from ContactFieldIndex at class load. Unboxing it requires that
			// lookup to find an entry for the ECP phone field.
			selectionArgs[1] = String.valueOf(EcpPhoneStore.ecpPhoneMimeId);
			selectionArgs[2] = "0";
			selectionArgs[3] = "50";
			selectionArgs[4] = "0";

			// Putting the limit clause in the sort string depends on the provider placing it after
			// the selection, so the positional args line up.
			String sortOrder = "_id asc " + " limit ? offset ? ";
			cursor = query(EcpPhoneStore.dataUri, projection,
					"user_id = ? and mimetype = ? and data12 = ? ", selectionArgs, sortOrder);
			if (cursor != null) {
				int idIndex = cursor.getColumnIndex("_id");
				int dataIndex = cursor.getColumnIndex("data0");
				while (cursor.moveToNext()) {
					// Keys are data-row _id values and values are their data0 phone text.
					// updateDataEcpAccounts takes the reverse, phone to _id.
					phoneData.put(cursor.getInt(idIndex), cursor.getString(dataIndex));
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return phoneData;
	}

	// <本地手机号,名字>
	public final Map getPhoneNames(int checkState) {
		Map<String, String> phoneNames = new HashMap<String, String>();
		Cursor cursor = null;
		try {
			String selection = null;
			String[] selectionArgs = null;
			// A checkState of -1 returns every row; any other value must equal is_check. If a
			// phone appears in several rows, the last row's name is kept.
			if (checkState != -1) {
				selection = "is_check = ? ";
				String[] checkArgs = new String[1];
				checkArgs[0] = String.valueOf(checkState);
				selectionArgs = checkArgs;
			}
			cursor = query(EcpPhoneStore.callLogUri, new String[] { "phone", "name" }, selection,
					selectionArgs, null);
			if (cursor != null) {
				int phoneIndex = cursor.getColumnIndex("phone");
				int nameIndex = cursor.getColumnIndex("name");
				while (cursor.moveToNext()) {
					phoneNames.put(cursor.getString(phoneIndex), cursor.getString(nameIndex));
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return phoneNames;
	}

	public final void markPhonesChecked(ArrayList phones, List accountItems) {
		try {
			// Inverts the account items into phone (item.value) to account (item.key). A phone
			// listed twice keeps the later account.
			Map<String, String> accountMap = new HashMap<String, String>();
			Iterator itemIterator = accountItems.iterator();
			while (itemIterator.hasNext()) {
				SortableItem item = (SortableItem) itemIterator.next();
				accountMap.put(item.value,
						item.key);
			}
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			Iterator phoneIterator = phones.iterator();
			while (phoneIterator.hasNext()) {
				String phone = (String) phoneIterator.next();
				String[] selectionArgs = { phone };
				// Each phone gets one update covering every table row with that number, stamped
				// with the current time. The row is marked checked whether or not an account is
				// found.
				ContentProviderOperation.Builder builder = ContentProviderOperation
						.newUpdate(EcpPhoneStore.callLogUri)
						.withSelection("phone = ? ", selectionArgs).withValue("is_check", true)
						.withValue("checktime", new Date().getTime());
				String ecpAccount = accountMap.get(phone);
				// Only a non-empty account links the row to ECP. Otherwise ref_ecp and
				// phone_ecpaccount keep their stored values.
				if (StringUtils.isNotEmpty(ecpAccount))
					builder = builder.withValue("ref_ecp", Boolean.valueOf(true))
							.withValue("phone_ecpaccount", ecpAccount);
				operations.add(builder.build());
			}
			applyBatch2(operations);
			accountMap.clear();
		} catch (Exception e) {
			logError(e);
		}
	}

	// =====本地通讯录更新=====
	public final void updateDataEcpAccounts(HashMap phoneIds, List accountItems) {
		try {
			// Same phone-to-account inversion as in markPhonesChecked, and later duplicates win.
			Map<String, String> accountMap = new HashMap<String, String>();
			Iterator itemIterator = accountItems.iterator();
			while (itemIterator.hasNext()) {
				SortableItem item = (SortableItem) itemIterator.next();
				accountMap.put(item.value,
						item.key);
			}
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			Iterator entryIterator = phoneIds.entrySet().iterator();
			while (entryIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) entryIterator.next();
				String phone = (String) entry.getKey();
				// A data row is updated only if its _id, the ECP-phone MIME ID and data0 all match
				// the entry, so an ID whose phone text changed is left alone.
				String[] selectionArgs = new String[3];
				selectionArgs[0] = String.valueOf(((Integer) entry.getValue())
						.intValue());
				selectionArgs[1] = String.valueOf(EcpPhoneStore.ecpPhoneMimeId);
				selectionArgs[2] = phone;
				ContentProviderOperation.Builder builder = ContentProviderOperation
						.newUpdate(EcpPhoneStore.dataUri)
						.withSelection("_id = ? and mimetype = ? and data0 = ? ", selectionArgs)
						.withValue("data12", "1");
				// data11 gets the account only when one is known for this phone; otherwise it
				// keeps its stored value.
				if (accountMap.get(phone) != null)
					builder = builder.withValue("data11", accountMap.get(phone));
				operations.add(builder.build());
			}
			// An empty batch skips both the provider call and the change notification.
			if (operations.size() > 0) {
				contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
				operations.clear();
				notifyContactPhoneChanged();
			}
			accountMap.clear();
		} catch (Exception e) {
			logError(e);
		}
	}

	/**
	 * Reconciles the local phone table with phoneNames (phone to name). New numbers are inserted,
	 * changed names or roster members are updated, and stored numbers missing from phoneNames are
	 * deleted, all in one batch. Example: incoming {A:Ann, B:Bob}, stored {B:Bob, C:Cy}, roster
	 * containing B. A is inserted with ref_ecp 0, B is updated with ref_ecp, is_check and
	 * checktime, and C is deleted.
	 */
	public final void syncPhoneBook(Map phoneNames, String userId) {
		try {
			Map localNames = getPhoneNames(-1);
			Map rosterNumbers = getEcpNumberContactIds(userId);
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			Iterator entryIterator = phoneNames.entrySet().iterator();
			while (entryIterator.hasNext()) {
				Map.Entry entry = (Map.Entry) entryIterator.next();
				String phone = (String) entry.getKey();
				String name = (String) entry.getValue();
				// Removing each matched phone from localNames leaves only the stored numbers
				// missing from phoneNames, and the loop below deletes those.
				String localName = (String) localNames.remove(entry.getKey());
				boolean inRoster = rosterNumbers.get(phone) != null;
				// A stored row with an empty name counts as absent here too, so an insert is
				// queued for that phone.
				if (StringUtils.isEmpty(localName)) {
					if (inRoster) {
						ContentProviderOperation insertOperation = ContentProviderOperation
								.newInsert(EcpPhoneStore.callLogUri).withValue("phone", phone)
								.withValue("name", name)
								.withValue("ref_ecp", Integer.valueOf(1))
								.withValue("is_check", Integer.valueOf(1))
								.withValue("checktime", Long.valueOf(new Date().getTime()))
								.build();
						operations.add(insertOperation);
					} else {
						ContentProviderOperation insertOperation = ContentProviderOperation
								.newInsert(EcpPhoneStore.callLogUri).withValue("phone", phone)
								.withValue("name", name).withValue("ref_ecp", Integer.valueOf(0))
								.build();
						operations.add(insertOperation);
					}
				} else if (inRoster || !name.equals(localName)) {
					ContentProviderOperation.Builder updateBuilder = ContentProviderOperation
							.newUpdate(EcpPhoneStore.callLogUri).withSelection("phone = ? ",
									new String[] { (String) entry.getKey() });
					if (!name.equals(localName))
						updateBuilder = updateBuilder.withValue("name", name);
					if (inRoster)
						updateBuilder = updateBuilder.withValue("ref_ecp", 1)
								.withValue("is_check", 1)
								.withValue("checktime", new Date().getTime());
					operations.add(updateBuilder.build());
				}
			}
			// 删除本地存在但已不在通讯录中的号码
			Iterator removedIterator = localNames.keySet().iterator();
			while (removedIterator.hasNext()) {
				String removedPhone = (String) removedIterator.next();
				ContentProviderOperation deleteOperation = ContentProviderOperation
						.newDelete(EcpPhoneStore.callLogUri).withSelection("phone = ? ",
								new String[] { removedPhone }).build();
				operations.add(deleteOperation);
			}
			applyBatch2(operations);

			// 清除
			operations.clear();
			// The caller's phoneNames map is emptied as well, so it holds nothing after this call.
			phoneNames.clear();
			localNames.clear();
			rosterNumbers.clear();
		} catch (Exception e) {
			logError(e);
		}
	}
}
