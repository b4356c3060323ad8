/*
 * Keeps a user's roster ("ecp") contacts in step with a content provider. It reads
 * account-to-contact-id maps from a roster view, builds ContentProviderOperation batches that
 * insert, update or delete contact rows and their typed data rows, and applies those batches
 * through contentResolver. syncRosterContacts sorts incoming rosters into three groups: known
 * accounts, which go back through ecpChanged; accounts merged onto an existing local phone row;
 * and new contacts. New contact rows are inserted first, so each generated id can be matched by
 * position to its roster before addContactInsertOps builds the detail rows. updateEcpContacts,
 * deleteEcpContacts and syncGroupMembers look up contact ids per account and then rewrite, remove
 * or add data rows. Most methods catch every exception, log it, and return false, null or a partly
 * filled result instead of throwing.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 联系人插入、更新、删除
 * 公众账号、群成员处理
 */
public final class EcpContactSync extends ContactDao2 {

    public EcpContactSync(Context context) {
		super(context);
	}

	String baseTag = "ECP_BASE";

	/** 查询用户持有的ecp账号 返回 账号-联系人ID */
	private HashMap queryEcpAccountIds(String userId, boolean isPublic) {
		// Maps each ecp_account to its contact_id for this user, keeping only rows whose is_public
		// equals the flag string of isPublic. If an account appears twice, the later row wins. If
		// the query fails part way, the rows read so far are returned.
		HashMap map = new HashMap();
		String[] cols = new String[] { "ecp_account", "contact_id" };
		String selection = "user_id = ? and is_public = ? ";
		String[] selectionArgs = new String[] { userId,
				StringUtils.toFlagString(isPublic) };
		Cursor cursor = this
				.query(rosterViewUri, cols, selection, selectionArgs, null);
		try {
			if (cursor != null)
				while (cursor.moveToNext())
					map.put(cursor.getString(0), cursor.getInt(1));

		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return map;
	}

	/** 查询ecp账号与号码的对应关系 */
	private HashMap queryEcpNumbers(String userId) {
		// Covers all of the user's roster rows, public or not. deleteEcpContacts and
		// syncGroupMembers use the account-to-number pairs to get the number whose normalized form
		// keys data4 in the data rows.
		HashMap map = new HashMap();
		Cursor cursor = null;
		try {
			String[] cols = new String[] { "ecp_account", "ecp_number" };
			String selection = "user_id = ? ";
			String[] selectionArgs = new String[] { userId };
			cursor = this.query(rosterViewUri, cols, selection, selectionArgs,
					null);
			if (cursor != null) {
				final int ECP_ACCOUNT_INDEX = cursor
						.getColumnIndex("ecp_account");
				final int ECP_NUMBER_INDEX = cursor
						.getColumnIndex("ecp_number");
				while (cursor.moveToNext())
					map.put(cursor.getString(ECP_ACCOUNT_INDEX),
							cursor.getString(ECP_NUMBER_INDEX));

			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return map;
	}

	/**
	 * Keys are the contact table _id and values are local_contact_id, for rows with
	 * local_contact_id above zero only. deleteEcpContacts deletes a base contact row only when its
	 * id is absent from this map.
	 */
	private HashMap queryLocalContactIds(String userId) {
		HashMap map = new HashMap();
		Cursor cursor = null;
		try {
			String[] cols = new String[] { "_id",
					"local_contact_id" };
			String selection = "user_id = ? and local_contact_id > ? ";
			String[] selectionArgs = new String[] { userId, "0" };
			cursor = this.query(contactUri, cols, selection, selectionArgs,
					null);
			if (cursor != null) {
				final int BASE_ID = cursor.getColumnIndex("_id");
				final int LOCAL_ID = cursor
						.getColumnIndex("local_contact_id");
				while (cursor.moveToNext())
					map.put(cursor.getInt(BASE_ID), cursor.getInt(LOCAL_ID));

			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return map;
	}

	/** 生成联系人加入分组的插入操作 */
	private static void addGroupInsertOps(String userId, int contactId, RosterContactInfo roster, Map groupMap, ArrayList<ContentProviderOperation> opt, ContactGroup ecpGroup){
		// Public accounts join only the group stored under key "-2", and nothing is added if that
		// group is missing. Other accounts join the group under key "0", and also the group keyed
		// by roster.ecpGroup.account when ecpGroup is set. Each membership is one data row: data0
		// holds the local group id, data2 the group mask, data4 simpleSpelling and data5 the
		// account.
		if(roster.isPublic){//公众号
			EcpGroup specialGroup = (EcpGroup) groupMap.get("-2");
			if (specialGroup == null)
				return;
			opt.add(ContentProviderOperation
					.newInsert(dataUri)
					.withValue("mimetype",
							ecpGroupColumn)
					.withValue("contact_id",
							contactId)
					.withValue("user_id",
							userId)
					.withValue("data0",
							specialGroup.localId)
					.withValue(
							"data2",
							specialGroup.groupMask)
					.withValue("data4",
							roster.simpleSpelling)
					.withValue("data5",
							roster.ecpAccount)
					.withValue(
							"ref_ecp",
							true)
							.build());
		}else{
			EcpGroup specialGroup = (EcpGroup) groupMap.get("0");
			if (specialGroup != null)
				opt.add(ContentProviderOperation
						.newInsert(dataUri)
						.withValue("mimetype",
								ecpGroupColumn)
						.withValue("contact_id",
								contactId)
						.withValue("user_id",
								userId)
						.withValue("data0",
								specialGroup.localId)
						.withValue(
								"data2",
								specialGroup.groupMask)
						.withValue("data4",
								roster.simpleSpelling)
						.withValue("data5",
								roster.ecpAccount)
						.withValue(
								"ref_ecp",
								true)
								.build());
			// This is a second, independent lookup. If ecpGroup.account is itself "0", the same
			// group gets two membership rows, one from each branch.
			if (ecpGroup != null) {
				specialGroup = (EcpGroup) groupMap.get(ecpGroup.account);
				if(specialGroup != null)
					opt.add(ContentProviderOperation
							.newInsert(dataUri)
							.withValue("mimetype",
									ecpGroupColumn)
							.withValue("contact_id",
									contactId)
							.withValue("user_id",
									userId)
							.withValue("data0",
									specialGroup.localId)
							.withValue(
									"data2",
									specialGroup.groupMask)
							.withValue("data4",
									roster.simpleSpelling)
							.withValue("data5",
									roster.ecpAccount)
							.withValue(
									"ref_ecp",
									true)
									.build());
			}
		}
	}
	/** 联系人插入后插入其他所持信息*/
	private void addContactInsertOps(ContentProviderOperation.Builder builder, ArrayList<ContentProviderOperation> tempArray, Map groupMap, int lastInsertID, String userId, RosterContactInfo roster, HashMap ecpMap)
	{
		// builder is only a scratch variable: every block below assigns a fresh builder before
		// building, so the value passed in is never used. The account-specific blocks (info row
		// and groups) need a non-empty ecpAccount. The sex, photo, email, address and phone blocks
		// are checked on their own, so they can still be written with an empty account in data5.
		if (StringUtils.isNotEmpty(roster.ecpAccount)) {
			// ecpMap is optional. When it is given, it records account to contact id so callers
			// can look up the new id afterwards.
			if (ecpMap != null)
				ecpMap.put(roster.ecpAccount, lastInsertID);
			// 联系人基础信息 ecp block
			builder = ContentProviderOperation
					.newInsert(dataUri)
					.withValue("mimetype",
							ecpInfoColumn)
					.withValue("contact_id",
							lastInsertID)
					.withValue("user_id",
							userId)
					.withValue("data5",
							roster.ecpAccount)
					.withValue("data0",
							roster.ecpNumber)
					.withValue(
							"data8",
							StringUtils.nullToEmpty(roster.getName()))
					.withValue(
							"data6",
							StringUtils.nullToEmpty(roster.infoLabel))
					.withValue(
							"data7",
							StringUtils.nullToEmpty(roster.infoTag))
					.withValue("data1",
							roster.infoData)
					.withValue("data4",
							roster.simpleSpelling).withValue("data9", StringUtils.toFlagString(roster.isPublic)).withValue("ref_ecp",
							true);
			// withValue changes the same builder, so for public accounts these two extra columns
			// end up in the info row built on the next line.
			if(roster.isPublic)
			{
				builder.withValue("data10", "1").withValue("data11", "1");
			}
			tempArray.add(builder.build());
			//加入组 ecp block
			ContactGroup ecpGroup = roster.ecpGroup;
			// Public rosters go through addGroupInsertOps. Non-public rosters are handled inline
			// with the same column layout as addGroupInsertOps' non-public branch, so the two must
			// be changed together.
			if(roster.isPublic)
				addGroupInsertOps(userId, lastInsertID, roster, groupMap, tempArray, ecpGroup);
			else{
				EcpGroup specialGroup = (EcpGroup) groupMap.get("0");
				if (specialGroup != null) {
					builder = ContentProviderOperation
							.newInsert(dataUri)
							.withValue("mimetype",
									ecpGroupColumn)
							.withValue("contact_id",
									lastInsertID)
							.withValue("user_id",
									userId)
							.withValue("data0",
									specialGroup.localId)
							.withValue(
									"data2",
									specialGroup.groupMask)
							.withValue("data4",
									roster.simpleSpelling)
							.withValue("data5",
									roster.ecpAccount)
							.withValue(
									"ref_ecp",
									true)
							;
					tempArray.add(builder.build());
				}
				if (ecpGroup != null) {
					specialGroup = (EcpGroup) groupMap.get(ecpGroup.account);
					if(specialGroup != null){
						builder = ContentProviderOperation
								.newInsert(dataUri)
								.withValue("mimetype",
										ecpGroupColumn)
								.withValue("contact_id",
										lastInsertID)
								.withValue("user_id",
										userId)
								.withValue("data0",
										specialGroup.localId)
								.withValue(
										"data2",
										specialGroup.groupMask)
								.withValue("data4",
										roster.simpleSpelling)
								.withValue("data5",
										roster.ecpAccount)
								.withValue(
										"ref_ecp",
										true)
								;
						tempArray.add(builder.build());
					}
				}
			}
		}
		
		
		//联系人性别信息 ecp block
		if (StringUtils.isNotEmpty(roster.sex)) {
			// Written whenever sex is non-empty, even when the ecp block above was skipped.
			builder = ContentProviderOperation
					.newInsert(dataUri)
					.withValue("mimetype",
							ecpSexColumn)
					.withValue("contact_id",
							lastInsertID)
					.withValue("user_id",
							userId)
					.withValue("data0",
							roster.sex)
					.withValue("data4",
							roster.simpleSpelling)
					.withValue("data5",
							roster.ecpAccount)
					.withValue(
							"ref_ecp",
							true);
			tempArray.add(builder.build());
		}
		//头像信息 ecp block
		if (roster.photo != null && StringUtils.isNotEmpty(roster.photo.description)) {
			// Both a photo object and a non-empty description are required. photo.extra is copied
			// into data3 without a check.
			builder = ContentProviderOperation
					.newInsert(dataUri)
					.withValue("mimetype",
							ecpPhotoColumn)
					.withValue("contact_id",
							lastInsertID)
					.withValue("user_id",
							userId)
					.withValue("data1",
							roster.photo.description)
					.withValue("data3",
							roster.photo.extra)
					.withValue("data4",
							roster.simpleSpelling)
					.withValue("data5",
							roster.ecpAccount)
					.withValue(
							"ref_ecp",
							true);
			tempArray.add(builder.build());
		}
		//加入email信息 ecp block
		if (StringUtils.isNotEmpty(roster.email)) {
			// This email row uses ecpEmailColumn. The same email is written again below under
			// ecpAddressesColumn, so one non-empty email produces two rows with different
			// mimetypes.
			builder = ContentProviderOperation
					.newInsert(dataUri)
					.withValue("mimetype",
							ecpEmailColumn)
					.withValue("contact_id",
							lastInsertID)
					.withValue("user_id",
							userId)
					.withValue("data0",
							roster.email)
					.withValue("data1",
							3)
					.withValue("data4",
							roster.simpleSpelling)
					.withValue("data5",
							roster.ecpAccount)
					.withValue(
							"ref_ecp",
							true);
			tempArray.add(builder.build());
		}
		// 加入公司地址信息 ecp block
		if(StringUtils.isNotEmpty(roster.companyAddress))
		{
			// Company and home addresses and office and home phones are all stored as
			// ecpPhoneColumn rows, told apart only by the localized label in data2.
			// updateEcpContacts finds the rows to delete by these same labels, so the labels must
			// stay in step between both methods.
			builder = ContentProviderOperation
					.newInsert(dataUri)
					.withValue("mimetype",
							ecpPhoneColumn)
					.withValue("contact_id",
							lastInsertID)
					.withValue("user_id",
							userId)
					.withValue("data0",
							roster.companyAddress)
					.withValue("data1",
							0)
					.withValue(
							"data2",
							getResourceString(R.string.address_company))
					.withValue("data4", roster.simpleSpelling).withValue("data5", roster.ecpAccount).withValue("data12", "0").withValue(
							"ref_ecp",
							true);
			tempArray.add(builder.build());
		}
		// 加入家庭地址信息 ecp block
		if(StringUtils.isNotEmpty(roster.address))
		{
			builder = ContentProviderOperation
					.newInsert(dataUri)
					.withValue("mimetype",
							ecpPhoneColumn)
					.withValue("contact_id",
							lastInsertID)
					.withValue("user_id",
							userId)
					.withValue("data0",
							roster.address)
					.withValue("data1",
							0)
					.withValue(
							"data2",
							getResourceString(R.string.address_family))
					.withValue("data4", roster.simpleSpelling).withValue("data5", roster.ecpAccount).withValue("data12", "0").withValue(
							"ref_ecp",
							true);
			tempArray.add(builder.build());
		}
		// 加入公司电话信息 ecp block
		if(StringUtils.isNotEmpty(roster.officeTel))
		{
			builder = ContentProviderOperation
					.newInsert(dataUri)
					.withValue("mimetype",
							ecpPhoneColumn)
					.withValue("contact_id",
							lastInsertID)
					.withValue("user_id",
							userId)
					.withValue("data0",
							roster.officeTel)
					.withValue("data1",
							0)
					.withValue(
							"data2",
							getResourceString(R.string.ecp_note_phone_company))
					.withValue("data4", roster.simpleSpelling).withValue("data5", roster.ecpAccount).withValue("data12", "0").withValue(
							"ref_ecp",
							true);
			tempArray.add(builder.build());
		}
		// 加入家庭电话信息 ecp block
		if(StringUtils.isNotEmpty(roster.homeTel))
		{
			builder = ContentProviderOperation
					.newInsert(dataUri)
					.withValue("mimetype",
							ecpPhoneColumn)
					.withValue("contact_id",
							lastInsertID)
					.withValue("user_id",
							userId)
					.withValue("data0",
							roster.homeTel)
					.withValue("data1",
							0)
					.withValue(
							"data2",
							getResourceString(R.string.ecp_note_phone_family))
					.withValue("data4", roster.simpleSpelling).withValue("data5", roster.ecpAccount).withValue("data12", "0").withValue(
							"ref_ecp",
							true);
			tempArray.add(builder.build());
		}
		//加入微群邮件信息 ecp block
		if (StringUtils.isNotEmpty(roster.email)) {
			// This is the second copy of the email, under ecpAddressesColumn. updateEcpContacts
			// only deletes the ecpEmailColumn copy.
			builder = ContentProviderOperation
					.newInsert(dataUri)
					.withValue("mimetype",
							ecpAddressesColumn)
					.withValue("contact_id",
							lastInsertID)
					.withValue("user_id",
							userId)
					.withValue("data0",
							roster.email)
					.withValue("data1",
							3)
					.withValue("data4",
							roster.simpleSpelling)
					.withValue("data5",
							roster.ecpAccount)
					.withValue(
							"ref_ecp",
							true);
			tempArray.add(builder.build());
		}
	}
	
	/** 联机联系人同步*/
	public final boolean syncRosterContacts(String userId,
			List rosters, List ecpChanged, HashMap ecpMap, HashMap ecpAccountMap, HashMap publicMap, Map groupMap) {
		// The caller's maps are changed in place: ecpAccountMap gets every account handled here,
		// and ecpMap (when given) gets every account that receives detail rows. ecpAccountMap and
		// publicMap must not be null.
		boolean result = false;
		// Returns true at once when userId is blank or rosters is an empty list. A null rosters
		// list passes that check, fails when its iterator is taken, and returns false.
		try {
			//参数异常判定
			if(StringUtils.isBlank(userId) || (rosters != null && rosters.size() == 0))
				return true;

			// 更新及附属数据
			ArrayList<ContentProviderOperation> tempArray = new ArrayList<ContentProviderOperation>();

			// 新建联系人
			ArrayList<ContentProviderOperation> tempArray2 = new ArrayList<ContentProviderOperation>();

			// One builder is shared across branches and handed to addContactInsertOps, which
			// overwrites it before each use.
			ContentProviderOperation.Builder builder = null;
			// fromIndex holds a contact id: first the one taken from publicMap for merged
			// contacts, later the ids parsed from the insert results.
			int fromIndex = 0;
			String phone = null;
			// 保留在列表中的只有新建的联系人，与插入结果一一对应
			Iterator iterator = rosters.iterator();
			// After this loop, rosters holds only the entries that added an insert to tempArray2,
			// in the same order, because every other entry is removed. The results loop below
			// depends on this to pair result i with rosters.get(i).
			while (iterator.hasNext()) {
				RosterContactInfo roster = (RosterContactInfo) iterator.next();
				// 已存在的账号或本人账号
				if ( ecpAccountMap.containsKey(roster.ecpAccount) || StringUtils.nullToEmpty(userId).equals(roster.ecpAccount)) {
					if (ecpChanged != null)
						ecpChanged.add(roster);
					iterator.remove();
				} else {
					// simpleSpelling is used as the key into publicMap, whose keys come from the
					// data4 of phone rows.
					phone = roster.simpleSpelling;
					if (roster.isPublic) {
						// 公众账号 根据ecpnum进行绑定和插入操作
						if (StringUtils.isNotEmpty(roster.ecpNumber)) {
							// A new base row is inserted with local_contact_id 0. No detail rows
							// can be built yet because the contact id is only known after this
							// batch runs.
							builder = ContentProviderOperation
									.newInsert(
											contactUri)
									.withValue("user_id",
											userId)
									.withValue(
											"showname",
											roster.getName())
									.withValue(
											"local_contact_id",
											0);
							tempArray2.add(builder.build());
							// Zero is a placeholder until the real id is parsed. It also makes a
							// second roster with the same account in this list hit containsKey and
							// go to ecpChanged, so a duplicate row is not inserted.
							ecpAccountMap.put(roster.ecpAccount, 0);
							continue;
						} else {
							// A public account without ecpNumber is only logged. It then falls
							// through to the removal at the end of the loop, and nothing is
							// written for it.
							AppLog.logError("公众账号  ecpNum 为空   roster.name="
									+ roster.getName() + "   " + "ecpNum="
									+ roster.ecpNumber);
						}
					} else {
						if (StringUtils.isNotEmpty(phone)
								&& publicMap.containsKey( phone )) {
							// Merge path: the roster is attached to the existing local contact
							// that owns this phone row. The update marks that row ref_ecp, stores
							// the account in data5, the current time in milliseconds in data8, and
							// true in data6.
							fromIndex = ((Integer) publicMap.get( phone )).intValue();
							// 保存ecp联机联系人
							builder = ContentProviderOperation
									.newUpdate(dataUri)
									.withSelection(
											"contact_id = ? AND mimetype = ? AND data4= ? AND user_id = ?",
											new String[] {
													String.valueOf(fromIndex),
													String.valueOf(phoneColumn),
													phone, userId })
									.withValue("ref_ecp", true).withValue(
											"data5", roster.ecpAccount).withValue(
													"data8", new Date().getTime()).withValue("data6", true);
							tempArray.add(builder.build());

							// Because the contact id is already known, the detail rows go into the
							// first batch. The roster is then removed below, since it needs no new
							// base row.
							addContactInsertOps(builder, tempArray, groupMap, fromIndex, userId, roster, ecpMap);
							ecpAccountMap.put(roster.ecpAccount,
									fromIndex);
						} else {
							// A non-public roster with neither a phone match nor an ecpNumber is
							// removed without anything being written.
							if (StringUtils.isNotEmpty(roster.ecpNumber)) {
								builder = ContentProviderOperation
										.newInsert(
												contactUri)
										.withValue("user_id",
												userId)
										.withValue(
												"showname",
												roster.getName())
										.withValue(
												"local_contact_id",
												0);
								tempArray2.add(builder.build());

								ecpAccountMap.put(roster.ecpAccount,
										0);
								continue;
							}

						}
					}
					iterator.remove();
				}
			}


			ContentProviderResult[] tempResult = null;

			// The update and detail batch runs first and its results are ignored. The insert batch
			// runs next, and its results carry the new contact ids.
			contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", tempArray);
			tempArray.clear();
			tempResult = contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", tempArray2);
			tempArray2.clear();
			if (tempResult != null && tempResult.length != 0) {
				// If the count of insert results differs from the remaining rosters, an exception
				// is thrown and false is returned. The batches already applied are not undone.
				if (rosters.size() != tempResult.length)
					throw new IllegalStateException();
				for (int i = 0; i < tempResult.length; i++) {
					// The id is the last path segment of the returned insert uri: a uri ending in
					// "/57" gives contact 57, which replaces the 0 placeholder.
					fromIndex = Integer.valueOf(tempResult[i].uri.getLastPathSegment()).intValue();
					RosterContactInfo roster = (RosterContactInfo) rosters.get(i);
					ecpAccountMap.put(roster.ecpAccount, fromIndex);
					// 联系人基础信息 ecp block
					addContactInsertOps(builder, tempArray, groupMap, fromIndex, userId, roster, ecpMap);
				}
				// 联系人基础信息 ecp block
				contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", tempArray);
				// Listeners are notified only when inserts happened. A call that only merged or
				// skipped rosters returns true without notifying.
				notifyContactPhoneChanged();

			}

			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 更新已存在的联机账号联系人信息，不存在的账号加入 invalidRoster
	 */
	public final boolean updateEcpContacts(String userId,
			ArrayList roster, boolean isPublic, ArrayList invalidRoster, boolean needUpdateShowName) {
		// For each roster whose account is already held, this rewrites the info row and replaces
		// the email, photo, address and phone rows, all in one batch. Entries are not removed from
		// roster. A null roster throws inside the try, and false is returned.
		boolean result = false;
		try {
			// Only accounts whose public flag matches isPublic are found. A public account passed
			// with isPublic false therefore lands in invalidRoster.
			HashMap ecpMap = queryEcpAccountIds(userId, isPublic);
			ArrayList tempArray = new ArrayList();
			
			Iterator iterator = roster.iterator();
			while(iterator.hasNext()) {
				RosterContactInfo contact = (RosterContactInfo) iterator.next();
				
				if (ecpMap.get(contact.ecpAccount) != null) {
					int contactID = ((Integer) ecpMap.get(contact.ecpAccount)).intValue();
					
					// The selection includes data4, so if contact.simpleSpelling differs from the stored
					// number, no info row is updated.
					ContentProviderOperation.Builder builder = ContentProviderOperation
							.newUpdate(dataUri)
							.withSelection(
									
									"contact_id = ? and mimetype = ? and data5 = ? and data4 = ? ",
									new String[] { String.valueOf(contactID),
											String.valueOf(ecpInfoColumn),
											contact.ecpAccount,
											contact.simpleSpelling })
							.withValue("data6", StringUtils.nullToEmpty(contact.infoLabel)).withValue("data7", StringUtils.nullToEmpty(contact.infoTag))
							.withValue("data1", contact.infoData);
					// The display name in data8 is overwritten only on request. Otherwise it keeps
					// its stored value.
					if (needUpdateShowName)
						builder.withValue("data8", StringUtils.nullToEmpty(contact.getName()));
					
					tempArray.add(builder.build());
					// The delete is keyed by contact_id, mimetype and data4, not by account, so it
					// removes every ecpEmailColumn row of that contact with the same data4.
					// Operations in a batch run in list order, so this delete runs before the
					// insert below.
					tempArray.add(ContentProviderOperation
							.newDelete(
									dataUri)
							.withSelection(
									
									"contact_id = ? and mimetype = ? and data4 = ? ",
									new String[] { String.valueOf(contactID),
											String.valueOf(ecpEmailColumn),
											contact.simpleSpelling }).build());
					// Unlike the email rows from addContactInsertOps, this row stores 0 in data1,
					// a localized label in data2, and no ref_ecp.
					if (StringUtils.isNotEmpty(contact.email)) {
						ContentValues values = new ContentValues();
						values.put("mimetype", ecpEmailColumn);
						values.put("contact_id", contactID);
						values.put("user_id", userId);
						values.put("data0", contact.email);
						values.put("data1", 0);
						values.put("data2", getResourceString(R.string.ecp_email));
						values.put("data5", contact.ecpAccount);
						values.put("data4", contact.simpleSpelling);
						tempArray.add(ContentProviderOperation.newInsert(dataUri).withValues(values).build());
					}
						// A null photo leaves the stored photo untouched. A photo with an empty
						// description deletes the stored one without inserting a replacement.
						if(contact.photo != null)
						{
							tempArray.add(ContentProviderOperation
									.newDelete(
											dataUri)
									.withSelection(
											
											"contact_id = ? and mimetype = ? and data5 = ? and data4 = ? ",
											new String[] { String.valueOf(contactID),
													String.valueOf(ecpPhotoColumn),
													contact.ecpAccount,
													contact.simpleSpelling }).build());
							if(StringUtils.isNotEmpty(contact.photo.description))
							{
								// 加入头像
								builder = ContentProviderOperation
										.newInsert(dataUri)
										.withValue("mimetype", ecpPhotoColumn)
										.withValue("contact_id", contactID)
										.withValue("user_id", userId)
										.withValue("data1",
												contact.photo.description)
										.withValue("data3",
												contact.photo.extra)
										.withValue("data4", contact.simpleSpelling)
										.withValue("data5",
												contact.ecpAccount)
										.withValue("ref_ecp", true);
								tempArray.add(builder.build());
							}
						}
					// Each of the four labelled ecpPhoneColumn rows is always deleted before its
					// optional insert. An empty companyAddress, address, officeTel or homeTel
					// therefore clears the stored value; a null photo, by contrast, leaves the
					// stored photo in place.
					tempArray.add(ContentProviderOperation
							.newDelete(
									dataUri)
							.withSelection(
									
									"contact_id = ? and mimetype = ? and data5 = ? and data4 = ? and data2 = ? ",
									new String[] { String.valueOf(contactID),
											String.valueOf(ecpPhoneColumn),
											contact.ecpAccount,
											contact.simpleSpelling,
											getResourceString(R.string.address_company)}).build());
					if(StringUtils.isNotEmpty(contact.companyAddress))
					{
						// 加入公司地址信息
						builder = ContentProviderOperation
								.newInsert(dataUri)
								.withValue("mimetype",
										ecpPhoneColumn)
								.withValue("contact_id",
										contactID)
								.withValue("user_id",
										userId)
								.withValue("data0",
										contact.companyAddress)
								.withValue(
										"data1",
										0)
								.withValue(
										"data2",
										getResourceString(R.string.address_company))
								.withValue("data4",
										contact.simpleSpelling)
								.withValue("data5",
										contact.ecpAccount)
								.withValue("data12",
										"0")
								.withValue(
										"ref_ecp",
										true);
						tempArray.add(builder
								.build());
					}
					tempArray.add(ContentProviderOperation
							.newDelete(
									dataUri)
							.withSelection(
									
									"contact_id = ? and mimetype = ? and data5 = ? and data4 = ? and data2 = ? ",
									new String[] { String.valueOf(contactID),
											String.valueOf(ecpPhoneColumn),
											contact.ecpAccount,
											contact.simpleSpelling,
											getResourceString(R.string.address_family)}).build());
					if(StringUtils.isNotEmpty(contact.address))
					{
						// 加入家庭地址信息
						builder = ContentProviderOperation
								.newInsert(dataUri)
								.withValue("mimetype",
										ecpPhoneColumn)
								.withValue("contact_id",
										contactID)
								.withValue("user_id",
										userId)
								.withValue("data5",
										contact.ecpAccount)
								.withValue("data0",
										contact.address)
								.withValue(
										"data1",
										0)
								.withValue(
										"data2",
										getResourceString(R.string.address_family))
								.withValue("data4",
										contact.simpleSpelling)
								.withValue("data5",
										contact.ecpAccount)
								.withValue("data12",
										"0")
								.withValue(
										"ref_ecp",
										true);
						tempArray.add(builder
								.build());
					}
					tempArray.add(ContentProviderOperation
							.newDelete(
									dataUri)
							.withSelection(
									
									"contact_id = ? and mimetype = ? and data5 = ? and data4 = ? and data2 = ? ",
									new String[] { String.valueOf(contactID),
											String.valueOf(ecpPhoneColumn),
											contact.ecpAccount,
											contact.simpleSpelling,
											getResourceString(R.string.ecp_note_phone_company) }).build());
					if(StringUtils.isNotEmpty(contact.officeTel))
					{
						// 加入公司电话信息
						builder = ContentProviderOperation
								.newInsert(dataUri)
								.withValue("mimetype",
										ecpPhoneColumn)
								.withValue("contact_id",
										contactID)
								.withValue("user_id",
										userId)
								.withValue(
										"data0",
										contact.officeTel)
								.withValue(
										"data1",
										0)
								.withValue(
										"data2",
										getResourceString(R.string.ecp_note_phone_company))
								.withValue(
										"data4",
										contact.simpleSpelling)
								.withValue(
										"data5",
										contact.ecpAccount)
								.withValue(
										"data12", 
										"0")
								.withValue(
										"ref_ecp",
										true);
						tempArray.add(builder
								.build());
					}
					tempArray.add(ContentProviderOperation
							.newDelete(
									dataUri)
							.withSelection(
									
									"contact_id = ? and mimetype = ? and data5 = ? and data4 = ? and data2 = ? ",
									new String[] { String.valueOf(contactID),
											String.valueOf(ecpPhoneColumn),
											contact.ecpAccount,
											contact.simpleSpelling,
											getResourceString(R.string.ecp_note_phone_family) }).build());
					if(StringUtils.isNotEmpty(contact.homeTel))
					{
						// 加入家庭电话信息
						builder = ContentProviderOperation
								.newInsert(dataUri)
								.withValue("mimetype",
										ecpPhoneColumn)
								.withValue("contact_id",
										contactID)
								.withValue("user_id",
										userId)
								.withValue(
										"data0",
										contact.homeTel)
								.withValue(
										"data1",
										0)
								.withValue(
										"data2",
										getResourceString(R.string.ecp_note_phone_family))
								.withValue(
										"data4",
										contact.simpleSpelling)
								.withValue(
										"data5",
										contact.ecpAccount)
								.withValue(
										"data12", 
										"0")
								.withValue(
										"ref_ecp",
										true);
						tempArray.add(builder
								.build());
					}
				} else {
					// invalidRoster is optional, so with null the unknown accounts are simply
					// skipped.
					if (invalidRoster != null) {
						invalidRoster.add(contact);
					}
				}
			}
			
			// An empty batch is not sent and no notification is raised. The method still returns
			// true, including when no account matched.
			if (tempArray.size() > 0) {
				contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", tempArray);
				tempArray.clear();
				notifyContactPhoneChanged();
			}
			result = true;
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}
	
	/**
	 * 联机用户删除账号
	 */
	public final boolean deleteEcpContacts(String userId,
			ArrayList roster,
			boolean isPublic) {
		// A blank userId returns false before any query.
		boolean result = false;
		try {
			if (StringUtils.isBlank(userId))
				return result;
			ArrayList<ContentProviderOperation> tempArray = new ArrayList<ContentProviderOperation>();
			// ecp Numbers
			HashMap ecpNumbers = queryEcpNumbers(userId);
			// ecp状态@持有账号
			HashMap ecpMap = queryEcpAccountIds(userId, isPublic);
			// 本地联系人 ID
			HashMap contacts = queryLocalContactIds(userId);
			// For each held account with a stored number, every ecp-typed data row of the contact
			// whose data4 equals the normalized number is deleted. The base contact row is deleted
			// too unless it has a local link. Accounts without a stored number are skipped
			// entirely.
			String number = null;

			// Here roster holds account strings, not RosterContactInfo. A non-String element throws
			// ClassCastException, which is logged, and false is returned.
			for (String ecpAccount : (ArrayList<String>) roster) {
				
				if (ecpMap.get(ecpAccount) != null) {
					int fromIndex = ((Integer) ecpMap.get(ecpAccount)).intValue();
					number = (String) ecpNumbers.get(ecpAccount);
					String tmp = null;
					if(number != null)
					{
						// data4 is matched against the number only after keepDialChars and
						// normalize, so only rows stored in that same form are deleted.
						tmp = PhoneNumberMatcher.keepDialChars(number);
						tmp = PhoneNumberMatcher.normalize(tmp);
						// 删除该号码对应的ecp数据
						tempArray.add(
							ContentProviderOperation
								.newDelete(dataUri)
								.withSelection(
										
										"contact_id = ? and data4 = ? and mimetype in (?,?,?,?,?,?,?) ",
										new String[] { String.valueOf(fromIndex),
												tmp, String.valueOf(ecpPhoneColumn),
												String.valueOf(ecpInfoColumn),
												String.valueOf(ecpAddressesColumn),
												String.valueOf(ecpEmailColumn),
												String.valueOf(ecpGroupColumn),
												String.valueOf(ecpSexColumn),
												String.valueOf(ecpPhotoColumn) })
					
								.build());
						// fromIndex is boxed to Integer here, matching the Integer keys that
						// queryLocalContactIds put into the map. A contact linked to a local
						// contact keeps its base row.
						if (contacts.get(fromIndex) == null) {
							// 删除本地联系人纪录
							tempArray.add(
								ContentProviderOperation
									.newDelete(
										contactUri)
									.withSelection(
										"_id = ? and user_id = ? ",
										new String[] {
												String.valueOf(fromIndex),
												userId })
									.build());
						}
					}
				}
			}

			// The result reflects only whether this call returned a result array. The count of
			// deleted rows is not checked.
			ContentProviderResult[] results = contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY",
					tempArray);
			contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", tempArray);
			result = (results != null);
			notifyContactPhoneChanged();
			ecpNumbers.clear();
			tempArray.clear();
		} catch(Exception e){
			logError(e);
		}
		
		return result;
	}
	
	/** 更新联系人显示名称*/
	public final boolean updateContactShowname(int contactID, String userId, String ecpAccount, String name) {
		// Two separate updates run rather than one batch, so a failure in the second leaves the
		// new showname already stored. A null name is saved as empty text, and true is returned
		// even when no row matched.
		boolean result = false;
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("showname",
							StringUtils.nullToEmpty(name));
			this.update(
					contactUri,
					contentValues,
					"_id = ? and user_id = ? ",
					new String[] { String.valueOf(contactID), userId });
			// 更新子表
			contentValues = new ContentValues();
			contentValues.put("data8", StringUtils.nullToEmpty(name));
			this.update(
					dataUri,
					contentValues,
					"contact_id = ? and user_id = ? and mimetype = ? and data5 = ? ",
					new String[] { String.valueOf(contactID), userId,
							String.valueOf(ecpInfoColumn),
							ecpAccount });
			notifyContactPhoneChanged();
			result = true;
		} catch (Exception e) {
			logError(e);
		}
		
		return result;
	}
	
	private ContactAccount replacePublicIds(String userid, String ecpAccount) {
		// Returns null when the account has no contact (id -1). Otherwise it fills a
		// ContactAccount from the contact's data rows: the info row gives data7 and data1, the
		// menu row gives data0, and the preferred row gives data0 only when that value is
		// non-empty.
		ContactAccount acc = null;
		Cursor cursor = null;
		try {
			
			int fromIndex = contactIdResolver.getContactIdByAccount(
					userid, ecpAccount);
			if(fromIndex != -1){
				acc = new ContactAccount();
				String[] cols = new String[] { "mimetype", "data0", "data7",
						"data1" };
				String where = "user_id = ? and contact_id = ? and ";
				String[] args = new String[] { userid,
						String.valueOf(fromIndex) };
				
				cursor = this
						.query(dataUri, cols, where, args,
								null);
				if (cursor != null) {
					int mimeColumn = -1;
					// The mimetype column is read as an int and compared with each column constant
					// in turn. If several rows share a mimetype, the last one read wins.
					while (cursor.moveToNext()) {
						mimeColumn = cursor
								.getInt(0);
						if ( mimeColumn == ecpInfoColumn) {
							acc.infoTag = cursor
									.getString(2);
							acc.infoData = cursor
									.getString(3);
						}
						if ( mimeColumn == publicMenuColumn)
							acc.menu = cursor.getString(1);
						if ( mimeColumn == publicPreferredColumn) {
							String tmp = cursor.getString(1);
							if(StringUtils.isNotEmpty(tmp))
								acc.preferred = tmp;
						}
					}
				}
			}
		} catch (Exception e) {
			
			// On any error, the empty or partly filled acc is returned rather than null.
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return acc;
	}

	/**  同步联系人组别信息 */
	public final boolean syncGroupMembers(String userId, List diff, Map groups) {
		// Walks diff. An item whose name matches a known group either invalidates that group or
		// adds membership rows for the accounts listed under that name in groups. Group
		// invalidations are collected in tempArray and applied after all membership inserts,
		// including any inserts flushed earlier.
		boolean result = false;
		try {
			
			ArrayList<ContentProviderOperation> tempArray = new ArrayList<ContentProviderOperation>();
			ArrayList<ContentProviderOperation> tempArray2 = new ArrayList<ContentProviderOperation>();
			
			HashMap ecpNumbers = queryEcpNumbers(userId);
			HashMap ecpAccounts = queryEcpAccountIds(userId, false);
			HashMap publics = loadPublicIds(userId);
			// This map is keyed by the group identifier carried in group.name. Entries of diff
			// that match no group are ignored.
			Map map = groupManager.getGroupMap(userId);
			Iterator iterator = diff.iterator();
			String where = null;
			while(iterator.hasNext()){
				ContactItem group = (ContactItem) iterator.next();
				EcpGroup mapgp = (EcpGroup) map.get(group.name);
				if(mapgp != null ){
					// The nickname "del" marks a group for removal, which sets group_valid to N
					// rather than deleting the group row. A null nickname counts as not "del".
					if(StringUtils.nullToEmpty(group.nickname).equals("del"))
					{
						
						ContentValues cv = new ContentValues();
						
						where = "user_id = ? and group_uid = ? ";
						cv.put("group_valid", BooleanFlag.N.getValue());
						tempArray.add(ContentProviderOperation
											.newUpdate(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.groups"))
											.withSelection(where,
													new String[] { userId,
													group.name}).withValues(cv)
											.build());
					}else{
						ArrayList tempList = (ArrayList) groups.get(group.name);
						// The membership check builds the key number + "@" + contactId. For
						// example, number "123" and contact 57 give "123@57", and the insert is
						// skipped when the text stored under that key already contains the local
						// group id as a substring.
						HashMap signatures = loadGroupMembers(userId, mapgp.localId);
						if (tempList != null && tempList.size() > 0) {
							for (String ecpAccount : (ArrayList<String>)tempList ) {
								ContentValues contentValues = new ContentValues();
								contentValues.put("user_id",userId);
								contentValues.put("mimetype",
										ecpGroupColumn);
								contentValues.put("data0",
										mapgp.localId);
								contentValues.put("data2",
										mapgp.groupMask);
								int fromIndex;
								String number = null;
								// For a held non-public account, the contact id comes from
								// ecpAccounts and the number from ecpNumbers, normalized the same
								// way deleteEcpContacts normalizes it.
								if (ecpAccounts.get(ecpAccount) != null) {
									fromIndex = ((Integer) ecpAccounts.get(ecpAccount))
											.intValue();
									number = (String) ecpNumbers.get(ecpAccount);
									number = PhoneNumberMatcher.keepDialChars(number);
									number = PhoneNumberMatcher.normalize(number);
									contentValues.put("data5", ecpAccount);
									contentValues.put("contact_id",
											fromIndex);
									contentValues.put("data4",
											number);
									if (StringUtils.nullToEmpty((String) signatures.get((new StringBuilder()).append(number).append("@").append(fromIndex).toString())).indexOf(String.valueOf(mapgp.localId)) < 0) {
										tempArray2.add(ContentProviderOperation
												.newInsert(dataUri)
												.withValues(contentValues).build());
									}
								} else {
									// Otherwise the account text itself is normalized and looked
									// up among local phone rows. A match gets a membership row
									// with no data5, and an account found in neither map is
									// skipped.
									number = PhoneNumberMatcher.normalize(PhoneNumberMatcher.keepDialChars(ecpAccount));
									if (publics.get(number) != null) {
										fromIndex = ((Integer) publics.get(number)).intValue();
										contentValues
												.put("contact_id", fromIndex);
										contentValues
												.put("data4", number);
										if (StringUtils.nullToEmpty((String) signatures.get((new StringBuilder()).append(number).append("@").append(fromIndex).toString())).indexOf(String.valueOf(mapgp.localId)) < 0) {
											tempArray2.add(ContentProviderOperation
													.newInsert(dataUri)
													.withValues(contentValues).build());
										}
									}
								}
								// Inserts are flushed each time 300 operations have accumulated.
								// The invalidation updates in tempArray are not flushed here.
								if( tempArray2.size() >= 300 )
								{
									contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", tempArray2);
									tempArray2.clear();
								}
							}
							// The membership lookup is cleared only after a non-empty account
							// list. It is loaded again for the next group.
							signatures.clear();
						}
					}
				}
			}
			
			contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", tempArray);
			tempArray.clear();
			contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", tempArray2);
			tempArray2.clear();
			
			ecpNumbers.clear();
			ecpAccounts.clear();
			publics.clear();
			map.clear();
			notifyContactPhoneChanged();
			result = true;
		} catch (Exception ex) {
			logError(ex);
		}
		
		return result;
	}

	/** 查找联机联系人电话或自定义信息 参数：基本ID*/
	public final ArrayList getLocalPhones(int contactID){
		// Collects each distinct data0 of the contact's info, phone and ecpPhoneColumn rows, in
		// the order the provider returns them. Because addresses are also stored as ecpPhoneColumn
		// rows, the list can contain address text as well as numbers.
		ArrayList list = new ArrayList();
		Cursor cursor = null;
		AppLog.logTrace("getEcpOtherPhonesForList::contact_id=="+contactID);
		try {
			
			String[] cols = new String[] { "data0" };
			// The clause reads "contact_id = ? and (mimetype = ? or mimetype = ? or mimetype = ?
			// )", and the three mimetype arguments below fill it in that order.
			String where = "contact_id = ? and (";
			where += ("mimetype = ? or ");
			where += ("mimetype = ? or ");
			where += ("mimetype = ? )");
			String[] searchArgs = new String[] { String.valueOf(contactID),
					String.valueOf(ecpInfoColumn),
					String.valueOf(phoneColumn), String.valueOf(ecpPhoneColumn) };
			cursor = this.query(dataUri, cols, where, searchArgs, null);
			if (cursor != null) {
				AppLog.logTrace("getEcpOtherPhonesForList::count=="+cursor.getCount());
				int phoneIndex = cursor.getColumnIndex("data0");
				while (cursor.moveToNext()) {
					String string = cursor.getString(phoneIndex);
					// contains gives a linear scan per row. A null data0 is added at most once.
					if (!list.contains(string))
						list.add(string);
				}
			}
			
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return list;
	}

	/** 查询联系人关联的ecp账号 参数：联系人ID */
	public final ArrayList getRosterPhones(int contactID)
	{
		// Returns each distinct non-empty ecp_account linked to the contact in the contact-phone
		// view. It is empty when none exist or the query fails.
		ArrayList list = new ArrayList();
		Cursor cursor = null;
		try {
			String where = "contact_id = ? and ecp_account is not null ";
			
			cursor = this.query(contactPhoneViewUri,
					new String[] { "ecp_account" },
					where,
					new String[] { String.valueOf(contactID)},
					null);
			if (cursor != null) {
				final int ecpIndex = cursor
						.getColumnIndex("ecp_account");
				while (cursor.moveToNext()) {
					final String ecpAccount = cursor
							.getString(ecpIndex);
					if (StringUtils.isNotEmpty(ecpAccount)
							&& !list.contains(ecpAccount))
						list.add(ecpAccount);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		
		return list;
	}

	/** 加载本地号码与联系人ID的对应关系 */
	public final HashMap loadPublicIds(String userId) {
		// Maps data4 to contact_id for the user's phone rows with ref_local "1". If several rows
		// share a data4, the last one read wins. syncGroupMembers uses it as its fallback lookup,
		// and its keys match the publicMap lookup in syncRosterContacts.
		HashMap publicMap = new HashMap();
		Cursor cursor = null;
		try {
			final String BASE_CLAUSE = "user_id = ? and ";
			cursor = this.query(dataUri,
					new String[] { "data4", "contact_id" },
					BASE_CLAUSE + "mimetype = ? AND ref_local = ?",
					new String[] { userId,
					String.valueOf(phoneColumn), String.valueOf("1") }, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext())
					publicMap.put(cursor.getString(0), cursor.getInt(1));
				
			}
		} catch (Exception ex) {
			logError(ex);
		} finally {
			closeCursor(cursor);
		}
		return publicMap;
	}

	/** 查询用户全部ecp账号 返回 账号-联系人ID */
	public final HashMap getEcpContactIds(String userId) {
		// Same account-to-contact-id map as queryEcpAccountIds, but without the public filter, so
		// public and non-public accounts are both included.
		HashMap map = new HashMap();
		Cursor cursor = null;
		try {
			cursor = this.query(rosterViewUri,
					new String[] { "ecp_account", "contact_id" },
					"user_id = ? ", new String[] { userId }, null);
			if (cursor != null)
				while (cursor.moveToNext())
					map.put(cursor.getString(0), cursor.getInt(1));
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return map;
	}

	/** 判断用户是否持有该ecp账号 */
	public final boolean containsEcpAccount(String userId, final String ecpAccount) {
		// True as soon as the view returns at least one row. A query error gives false.
		boolean result = false;
		Cursor cursor = null;
		try {
			final String[] cols = new String[] { "ecp_account" };
			final String INNER_CLAUSE = "user_id = ? and ecp_account = ? ";
			cursor = this.query(rosterViewUri, cols, INNER_CLAUSE,
					new String[] { userId, ecpAccount }, null);
			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return result;
	}
	
	/** 根据账号查找联系人号码和显示名称 */
	public final SortableItem findContact(String userId, String ref) {
		// Only the first matching row is used. A blank showname falls back to the account text
		// ref, and null is returned when the account is not held.
		SortableItem cloneItem = null;
		Cursor cursor = null;
		try {

			final String WHERE_EXISTING_LOCAL_CONTACTS = "user_id = ? and ecp_account = ? ";
			cursor = this
					.query(rosterViewUri,
							new String[] { "ecp_number", "showname" },
							WHERE_EXISTING_LOCAL_CONTACTS,
							new String[] { userId, ref }, null);
			if (cursor != null) {
				final int PHONE_NMBER_INDEX = cursor
						.getColumnIndex("ecp_number");
				final int SHORT_NAME_INDEX = cursor
						.getColumnIndex("showname");
				if (cursor.moveToFirst()) {
					String value = cursor.getString(SHORT_NAME_INDEX);
					if (StringUtils.isBlank(value)) // 显示名称
						value = ref;
					
					cloneItem = new SortableItem(ref, cursor.getString(PHONE_NMBER_INDEX),value);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return cloneItem;
	}
	
	public final ArrayList getRosterExtraPhones(int contactID){
		// Like getLocalPhones, but rows come sorted by mimetype in descending order, and info-row
		// values are left out of the result.
		ArrayList list = new ArrayList();
		Cursor cursor = null;
		AppLog.logTrace("getEcpOtherPhonesForList::contact_id=="+contactID);
		try {
			String[] cols = new String[] { "data0", "mimetype" };
			String where = "contact_id = ? and (";
			where += ("mimetype = ? or ");
			where += ("mimetype = ? or ");
			where += ("mimetype = ? )");
			String[] searchArgs = new String[] { String.valueOf(contactID),
					String.valueOf(ecpInfoColumn),
					String.valueOf(phoneColumn), String.valueOf(ecpPhoneColumn) };
			cursor = this.query(dataUri, cols, where, searchArgs,
					"mimetype desc ");
			if (cursor != null) {
				AppLog.logTrace("getEcpOtherPhonesForList::count=="+cursor.getCount());
				int phoneIndex = cursor.getColumnIndex("data0");
				int mime = cursor.getColumnIndex("mimetype");
				// ecp基础信息中的号码不重复列出
				HashMap temp = new HashMap();
				while (cursor.moveToNext()) {
					int tmpMime = cursor.getInt(mime);
					String string = cursor.getString(phoneIndex);
					// Info-row values are only remembered, never listed. They hide equal values
					// only from rows read after them, so the exclusion covers only mimetypes
					// numerically lower than ecpInfoColumn.
					if (tmpMime == ecpInfoColumn ) {
						temp.put(string, string);
						continue;
					}
					if ( temp.get(string) == null && !list.contains(string))
						list.add(string);
				}
				temp.clear();
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return list;
	}
	
	/** 将 ids 中已持有的账号标记为 true，出错时返回 null */
	public final HashMap markExistingEcpAccounts(String userid, HashMap ids){
		// For each account the user holds that already appears in ids with a non-null value, the
		// value is set to Boolean true. Keys mapped to null and accounts missing from ids are left
		// as they were. A blank userid returns ids unchanged.
		Cursor cursor = null;
		try{
			if(StringUtils.isNotEmpty(userid) ){
					cursor =
								this.query(rosterViewUri, new String[] { "ecp_account" }, "user_id = ? ", new String[] { userid }, null);
					
					if (cursor != null) {
						final int ecpIndex = cursor.getColumnIndex("ecp_account");
						String ecp = null;
						while( cursor.moveToNext() ){
							ecp =  cursor.getString(ecpIndex);
							if( ids.get(ecp) != null ) ids.put(ecp, true); 
						}
					}
			}
			// The finally block closes the cursor on this path too. null is returned only after an
			// exception has been logged.
			return ids;
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return null;
	}

	/**
	 * 单独更新联机账号的基础信息（data7、data1）
	 */
	public final boolean replaceContactFields(String userId, RosterContactInfo roster) {
		// Nothing happens and false is returned unless roster is present and both infoTag and
		// infoData are non-blank. result is set to true before the contact lookup, so only an
		// exception turns it back to false.
		boolean result = false;
		try {
			if(roster != null && !StringUtils.isBlank(roster.infoTag) && !StringUtils.isBlank(roster.infoData)){
				result  = true;
		
				int contactID = contactIdResolver.getContactIdByAccount(userId, roster.ecpAccount);
				ArrayList<ContentProviderOperation> tempArray = new ArrayList<ContentProviderOperation>();
				// The delete selection matches every info row of the contact, not just one
				// account's. The insert built after it carries only contact_id, mimetype, data7
				// and data1.
				String where = "user_id = ? and " + "contact_id = ? and " + "mimetype = ? ";
				String[] args = new String[] { userId,
						String.valueOf(contactID), String.valueOf(ecpInfoColumn) };
				// 移除数据
				tempArray.add(ContentProviderOperation
						.newDelete(dataUri)
						.withSelection(where, args).build());
				ContentValues contentValues = new ContentValues();
				contentValues.put("contact_id", contactID);
				contentValues.put("mimetype", ecpInfoColumn);
				if (StringUtils.isNotEmpty(roster.infoTag)) {
					contentValues.put("data7", roster.infoTag);
				}
				if (StringUtils.isNotEmpty(roster.infoData)) {
					contentValues.put("data1", roster.infoData);
				}
				tempArray.add(ContentProviderOperation.newInsert(dataUri).withValues(contentValues).build());
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

}
