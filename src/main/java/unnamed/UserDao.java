/*
 * Reads and writes the user table behind a content URI, with one row per account keyed by user_id.
 * Each method builds a projection or a ContentValues, binds user_id as the only selection
 * argument, and calls the inherited query, insert, update or delete2. Readers close their cursor
 * in a finally block, and most methods catch exceptions and log them. The "current" user is the
 * row whose is_passwd and is_inited both equal YesNo.Y and whose login_time is the largest, so the
 * login_time written by insertUser and updateUserDetails decides what getCurrentUser and
 * getCurrentUserId return. For the boolean writers, true only means no exception was thrown; none
 * of them checks how many rows matched.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.User;

/**
 * 用户数据访问操作类
 * 
 */
public final class UserDao extends EcpBaseDao {
	/**
	 * 数据资源标识
	 */
	public static Uri userUri;

	/**
	 * 构造函数
	 */
	public UserDao(Context context) {
		super(context);
		// userUri is static, so every new instance overwrites it with the same URI, and code that
		// reads UserDao.userUri before any UserDao has been constructed sees null. Every query and
		// update in this class goes through it.
		UserDao.userUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.user");
	}

	/**
	 * Passes no selection, so under the usual content-provider meaning it sets skin to "-1" on
	 * every row, for all accounts at once.
	 */
	private void resetSkin() {
		ContentValues values = new ContentValues();
		values.put("skin", "-1");
		update(userUri, values, null, null);
	}

	/**
	 * Does nothing for an empty userId. There is no try block here, so any exception from update
	 * reaches the caller instead of being logged.
	 */
	private void updateCityCode(String userId, String cityCode) {
		if (!StringUtils.isEmpty(userId)) {
			ContentValues values = new ContentValues();
			String[] args = new String[] { userId };
			values.put("city_code", cityCode);
			update(userUri, values, "user_id = ? ", args);
		}
	}

	/**
	 * Matches by skin value, not by user. For example, clearSkin("blue") sets skin to "-1" on
	 * every row whose skin is "blue", whichever account owns it.
	 */
	private void clearSkin(String skin) {
		ContentValues values = new ContentValues();
		String[] args = new String[] { skin };
		values.put("skin", "-1");
		update(userUri, values, "skin = ? ", args);
	}

	/**
	 * Unlike updateCityCode, this does not check uid first, and exceptions propagate to the
	 * caller.
	 */
	private void updateSkin(String uid, String value) {
		ContentValues values = new ContentValues();
		String[] args = new String[] { uid };
		values.put("skin", value);
		update(userUri, values, "user_id = ? ", args);
	}

	/**
	 * 根据user_id得到昵称<br>
	 * 
	 * @param user_id
	 */
	public String getNickname(String user_id) {
		// Returns the nickname from the first matching row, or null when no row matches or an
		// exception is caught and logged.
		Cursor cursor = null;
		try {
			String[] columns = new String[] { "nickname" };
			String[] selectionArgs = new String[] { user_id };
			cursor = query(userUri, columns, "user_id = ?",
					selectionArgs, null);
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex("nickname");
				if (cursor.moveToFirst()) {
					return cursor.getString(columnIndex);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);

		}
		return null;
	}

	/**
	 * 得到当前激活的用户信息<br>
	 * 
	 * @return 如果当前激活的用户是密码错误、未激活，返回null。
	 */
	public User getCurrentUser() {
		// user stays null unless a row is found. The same object is returned from the try block or
		// after the catch.
		Cursor cursor = null;
		User user = null;
		try {
			String[] columns = new String[] { "user_id",
					"passwd", "ecp_number",
					"realname", "nickname",
					"key", "remark", "imsi",
					"bind_phone", "img_blob",
					"permission" };
			// This is the same selection and order as getCurrentUserId. Both flags must equal
			// YesNo.Y, so an account whose password failed or that was never initialised is never
			// treated as current.
			String selection = "is_passwd = ? and "
					+ "is_inited = ? ";
			String[] selectionArgs = new String[] { YesNo.Y.getValue(), YesNo.Y.getValue() };
			// moveToFirst below reads only the first row, so the newest row is the one used
			// whether or not the provider honours the LIMIT text. For example, with two qualifying
			// rows at login_time 1000 and 2000, the row at 2000 is returned.
			String sortOrder = "login_time desc limit 1 offset 0"; // 最新的数据
			cursor = query(userUri, columns, selection, selectionArgs, sortOrder);
			if (cursor != null) {
				// Column indexes are looked up once, before moving to the row, and reused for each
				// getString.
				int index_user_id = cursor.getColumnIndex("user_id"); // user_id
				int index_passwd = cursor.getColumnIndex("passwd"); // passwd
				int index_ecp_number = cursor.getColumnIndex("ecp_number"); // ecp_number
				int index_realname = cursor.getColumnIndex("realname"); // realname
				int index_nickname = cursor.getColumnIndex("nickname"); // nickname
				int index_key = cursor.getColumnIndex("key"); // key
				int index_imsi = cursor.getColumnIndex("imsi"); // imsi
				int index_bind_phone = cursor.getColumnIndex("bind_phone"); // bind_phone
				int index_img_blob = cursor.getColumnIndex("img_blob"); // img_blob
				int index_permission = cursor.getColumnIndex("permission"); // permission
				int index_remark = cursor.getColumnIndex("remark"); // remark
				if (cursor.moveToFirst()) {
					// The User is created before its fields are filled. If a later read throws,
					// the catch logs the error and the partly filled object is still returned.
					user = new User();
					user.account = cursor.getString(index_user_id);
					user.password = cursor.getString(index_passwd);
					user.ecpNumber = cursor.getString(index_ecp_number);
					user.realName = cursor.getString(index_realname);
					user.nickName = cursor.getString(index_nickname);
					user.key = cursor.getString(index_key);
					user.imsi = cursor.getString(index_imsi);
					user.bindPhone = cursor.getString(index_bind_phone);
					user.imgBlob = cursor.getBlob(index_img_blob);
					user.permission = cursor.getString(index_permission);
					user.remark = cursor.getString(index_remark);
				}
			}
			return user;
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return user;
	}

	/**
	 * 更新用户头像<br>
	 */
	public boolean updateAvatar(String user_id, AttachmentInfo info) {
		// A null info throws inside the try, and the method returns false after logging.
		try {
			String[] whereArgs = new String[] { user_id };
			ContentValues values = new ContentValues();
			// Only the fields present are written. For example, an info with data set and an empty
			// fileName updates img_blob and leaves img_path unchanged.
			if (info.data != null) {
				values.put("img_blob", info.data);
			}
			if (StringUtils.isNotEmpty(info.fileName)) {
				values.put("img_path", info.fileName);
			}
			// 如果有值，就更新
			if (values.size() > 0) {
				update(userUri, values, "user_id = ? ", whereArgs);
			}
			return true;
		} catch (Exception e) {
			logError(e);
		}
		return false;
	}

	/**
	 * 更新用户密码<br>
	 */
	public boolean updatePassword(String user_id, String password) {
		try {
			// An empty user_id returns false without touching the table.
			if (!StringUtils.isEmpty(user_id)) {
				ContentValues values = new ContentValues();
				String[] args = new String[] { user_id };
				// The password is passed through StringUtils.nullToEmpty, so a null argument is
				// stored in the same form as an empty string.
				values.put("passwd", StringUtils.nullToEmpty(password));
				update(userUri, values, "user_id = ? ", args);
				return true;
			}
		} catch (Exception e) {
			logError(e);
		}
		return false;
	}

	/**
	 * 更新用户基本资料，包括realname，nickname，sex，remark，email，mobile，second_mobile<br>
	 */
	public boolean updateUserInfo(String user_id, User user) {
		try {
			// Only the non-null fields of user are copied. Any column whose field is null keeps
			// its stored value, so this method cannot set a column to null.
			if (!StringUtils.isEmpty(user_id)) {
				ContentValues values = new ContentValues();
				String[] args = new String[] { user_id };
				if (user.realName != null) {
					values.put("realname", user.realName);
				}
				if (user.nickName != null) {
					values.put("nickname", user.nickName);
				}
				if (user.remark != null) {
					values.put("remark", user.remark);
				}
				if (user.mobileTel != null) {
					values.put("mobile", user.mobileTel);
				}
				if (user.secondMobileTel != null) {
					values.put("second_mobile", user.secondMobileTel);
				}
				if (user.email != null) {
					values.put("email", user.email);
				}
				// sex is written only when it equals the value of GenderType M, F or O exactly.
				// Any other value, such as a lowercase variant, leaves the stored sex unchanged.
				if (user.sex != null
						&& (user.sex.equals(GenderType.M.getValue())
								|| user.sex.equals(GenderType.F.getValue()) || user.sex
								.equals(GenderType.O.getValue()))) {
					values.put("sex", user.sex);
				}
				// update runs even when no field was set and values is empty. The result from
				// update is not inspected.
				update(userUri, values, "user_id = ? ", args);
				return true;
			}
		} catch (Exception e) {
			logError(e);
		}
		return false;
	}

	/**
	 * 更新用户信息详情<br>
	 */
	public boolean updateUserDetails(String user_id, User user, boolean isFullFields) {
		// Writes the user's string form to the log before any check, including when user_id is
		// empty.
		AppLog.logError("updateUser() " + user);
		try {
			if (!StringUtils.isEmpty(user_id)) {
				ContentValues values = new ContentValues();
				String[] args = new String[] { user_id };
				if (StringUtils.isNotEmpty(user.password)) {
					values.put("passwd", user.password);
				}
				// The is_passwd and is_inited flags are stored only when they equal the exact
				// YesNo.Y or YesNo.N values. Any other value keeps the stored flag, which then
				// affects whether this account can be chosen as current.
				if (!StringUtils.isEmpty(user.isPasswd)
						&& (user.isPasswd.equals(YesNo.Y.getValue()) || user.isPasswd.equals(YesNo.N
								.getValue()))) {
					values.put("is_passwd", user.isPasswd);
				}
				if (!StringUtils.isEmpty(user.isInited)
						&& (user.isInited.equals(YesNo.Y.getValue()) || user.isInited.equals(YesNo.N
								.getValue()))) {
					values.put("is_inited", user.isInited);
				}
				if (!StringUtils.isEmpty(user.imsi)) {
					values.put("imsi", user.imsi);
				}
				if (!StringUtils.isEmpty(user.key)) {
					values.put("key", user.key);
				}
				if (!StringUtils.isEmpty(user.bindPhone)) {
					values.put("bind_phone", user.bindPhone);
				}
				// A loginTime of 0 or less leaves the stored login_time unchanged, so this account
				// does not move ahead of others when getCurrentUser picks the newest one.
				if (user.loginTime > 0) {
					// 记录用户激活时间，保证user表里最后一行记录是当前激活的用户信息
					values.put("login_time", user.loginTime);
				}
				// With isFullFields set, 13 columns are written whether or not the User has values
				// for them. Nulls become empty strings through nullToEmpty, except status, which
				// is put as it is. With isFullFields clear, only the checked fields above are
				// written.
				if (isFullFields) {
					values.put("status", user.status);
					values.put("ecp_number", StringUtils.nullToEmpty(user.ecpNumber));
					values.put("mobile", StringUtils.nullToEmpty(user.mobileTel));
					values.put("second_mobile", StringUtils.nullToEmpty(user.secondMobileTel));
					values.put("officevpn", StringUtils.nullToEmpty(user.officeVpn));
					values.put("mobilevpn", StringUtils.nullToEmpty(user.mobileVpn));
					values.put("realname", StringUtils.nullToEmpty(user.realName));
					values.put("nickname", StringUtils.nullToEmpty(user.nickName));
					values.put("img_path", StringUtils.nullToEmpty(user.imgPath));
					values.put("sex", StringUtils.nullToEmpty(user.sex));
					values.put("email", StringUtils.nullToEmpty(user.email));
					values.put("remark", StringUtils.nullToEmpty(user.remark));
					values.put("sms_sign", StringUtils.nullToEmpty(user.smsSign));
				}
				update(userUri, values, "user_id = ? ", args);
				return true;
			}
		} catch (Exception e) {
			logError(e);
		}
		return false;
	}

	/**
	 * 插入用户信息<br>
	 */
	public boolean insertUser(User user) {
		try {
			// Both account and password must be non-empty, otherwise nothing is inserted and false
			// is returned. A null user throws here and also yields false.
			if (!StringUtils.isEmpty(user.account) && !StringUtils.isEmpty(user.password)) {
				ContentValues values = new ContentValues();
				values.put("user_id", user.account);
				if (StringUtils.isNotEmpty(user.password)) {
					values.put("passwd", user.password);
				}
				// Each Y/N flag below is written only when it equals YesNo.Y or YesNo.N exactly.
				// Otherwise the column is left to whatever default the table gives it.
				if (!StringUtils.isEmpty(user.isPasswd)
						&& (user.isPasswd.equals(YesNo.Y.getValue()) || user.isPasswd.equals(YesNo.N
								.getValue()))) {
					values.put("is_passwd", user.isPasswd);
				}
				// Plain text fields are added only when non-empty, so an empty value and a missing
				// value end up the same in the inserted row.
				if (!StringUtils.isEmpty(user.status)) {
					values.put("status", user.status);
				}
				if (!StringUtils.isEmpty(user.isSound)
						&& (user.isSound.equals(YesNo.Y.getValue()) || user.isSound.equals(YesNo.N
								.getValue()))) {
					values.put("is_sound", user.isSound);
				}
				if (!StringUtils.isEmpty(user.isVibrator)
						&& (user.isVibrator.equals(YesNo.Y.getValue()) || user.isVibrator.equals(YesNo.N
								.getValue()))) {
					values.put("is_vibrator", user.isVibrator);
				}
				if (!StringUtils.isEmpty(user.ecpNumber)) {
					values.put("ecp_number", user.ecpNumber);
				}
				if (!StringUtils.isEmpty(user.bindPhone)) {
					values.put("bind_phone", user.bindPhone);
				}
				if (!StringUtils.isEmpty(user.mobileTel)) {
					values.put("mobile", user.mobileTel);
				}
				if (!StringUtils.isEmpty(user.secondMobileTel)) {
					values.put("second_mobile", user.secondMobileTel);
				}
				if (!StringUtils.isEmpty(user.officeVpn)) {
					values.put("officevpn", user.officeVpn);
				}
				if (!StringUtils.isEmpty(user.mobileVpn)) {
					values.put("mobilevpn", user.mobileVpn);
				}
				if (!StringUtils.isEmpty(user.realName)) {
					values.put("realname", user.realName);
				}
				if (!StringUtils.isEmpty(user.nickName)) {
					values.put("nickname", user.nickName);
				}
				if (StringUtils.isNotEmpty(user.imgPath)) {
					values.put("img_path", user.imgPath);
				}
				// On insert only GenderType.M and GenderType.F are accepted for sex, while updateUserInfo
				// also accepts GenderType.O. Any other value leaves sex out of the row.
				if (!StringUtils.isEmpty(user.sex)
						&& (user.sex.equals(GenderType.M.getValue()) || user.sex.equals(GenderType.F
								.getValue()))) {
					values.put("sex", user.sex);
				}
				if (!StringUtils.isEmpty(user.email)) {
					values.put("email", user.email);
				}
				if (!StringUtils.isEmpty(user.remark)) {
					values.put("remark", user.remark);
				}
				if (!StringUtils.isEmpty(user.smsSign)) {
					values.put("sms_sign", user.smsSign);
				}
				if (!StringUtils.isEmpty(user.key)) {
					values.put("key", user.key);
				}
				// is_inited defaults to YesNo.Y when absent or invalid. Together with is_passwd,
				// this decides whether the new row can become the current user.
				if (!StringUtils.isEmpty(user.isInited)
						&& (user.isInited.equals(YesNo.Y.getValue()) || user.isInited.equals(YesNo.N
								.getValue()))) {
					values.put("is_inited", user.isInited);
				} else {
					values.put("is_inited", YesNo.Y.getValue());
				}
				if (!StringUtils.isEmpty(user.synRoster)
						&& (user.synRoster.equals(YesNo.Y.getValue()) || user.synRoster.equals(YesNo.N
								.getValue()))) {
					values.put("syn_roster", user.synRoster);
				}
				if (!StringUtils.isEmpty(user.synPab)
						&& (user.synPab.equals(YesNo.Y.getValue()) || user.synPab.equals(YesNo.N
								.getValue()))) {
					values.put("syn_pab", user.synPab);
				}
				if (!StringUtils.isEmpty(user.synEba)
						&& (user.synEba.equals(YesNo.Y.getValue()) || user.synEba.equals(YesNo.N
								.getValue()))) {
					values.put("syn_eba", user.synEba);
				}
				if (!StringUtils.isEmpty(user.synMobile)
						&& (user.synMobile.equals(YesNo.Y.getValue()) || user.synMobile.equals(YesNo.N
								.getValue()))) {
					values.put("syn_mobile", user.synMobile);
				}
				if (!StringUtils.isEmpty(user.imsi)) {
					values.put("imsi", user.imsi);
				}
				if (!StringUtils.isEmpty(user.permission)) {
					values.put("permission", user.permission);
				}
				// businessCode must not be null: a null reference throws, the exception is caught,
				// nothing is inserted, and false is returned. An empty code is stored as the value
				// of LoginResultCode.UNKNOWN.
				if (!StringUtils.isEmpty(user.businessCode.getValue())) {
					values.put("businesscode", user.businessCode.getValue());
				} else {
					values.put("businesscode", LoginResultCode.UNKNOWN.getValue());
				}
				if (!StringUtils.isEmpty(user.sendsmsType)) {
					// 用户发短信方式
					values.put("sendsms_type", user.sendsmsType);
				}
				if (!StringUtils.isEmpty(user.callphoneType)) {
					// 用户拨打电话方式
					values.put("callphone_type", user.callphoneType);
				}
				// Without a positive loginTime the row is stamped with the current time in
				// milliseconds since the epoch. A freshly inserted row whose is_passwd is Y
				// therefore sorts ahead of older rows and becomes the current user.
				if (user.loginTime > 0) {
					// 记录用户激活时间，保证user表里最后一行记录是当前激活的用户信息
					values.put("login_time", user.loginTime);
				} else {
					values.put("login_time", new Date().getTime());
				}
				// The result from insert is ignored, so true means only that no exception was
				// thrown.
				insert(userUri, values);
				return true;
			}
		} catch (Exception e) {
			logError(e);
		}
		return false;
	}

	/**
	 * 得到当前激活的用户id<br>
	 * 
	 * @return 如果当前激活的用户是密码错误、未激活，返回null。
	 */
	public String getCurrentUserId() {
		// userId stays null when no row qualifies or when an exception is caught, which matches
		// the null case documented above.
		Cursor cursor = null;
		String userId = null;
		try {
			String[] columns = new String[] { "user_id" };
			String selection = "is_passwd = ? and "
					+ "is_inited = ? ";
			String[] selectionArgs = new String[] { YesNo.Y.getValue(), YesNo.Y.getValue() };
			String sortOrder = "login_time desc limit 1 offset 0"; // 最新的数据
			// The cursor has only the user_id column, and only its first row is read.
			cursor = query(userUri, columns, selection, selectionArgs, sortOrder);
			if (cursor != null) {
				int index_user_id = cursor.getColumnIndex("user_id"); // user_id
				if (cursor.moveToFirst()) {
					userId = cursor.getString(index_user_id);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);

		}
		return userId;
	}

	/**
	 * 删除用户信息<br>
	 */
	public boolean deleteUser(String user_id) {
		try {
			// Unlike most writers here, user_id is not checked for emptiness before the delete is
			// issued.
			String[] whereArgs = new String[] { user_id };
			delete2(userUri, "user_id = ? ", whereArgs);
			return true;
		} catch (Exception e) {
			logError(e);
		}
		return false;
	}

	/**
	 * 得到指定user_id的用户基本信息
	 */
	public User getUser(String user_id) {
		Cursor cursor = null;
		// Logs the requested id through AppLog.logError on every call.
		AppLog.logError("getUser" + user_id);
		User user = null;
		try {
			String[] selectionArgs = new String[] { user_id };
			// A null projection asks for every column, so each field below is found by name
			// through getColumnIndex.
			cursor = query(userUri, null, "user_id = ? ",
					selectionArgs, null);
			// A null cursor and an empty cursor both leave user null.
			if (cursor != null && cursor.moveToFirst()) {
				user = new User();
				user.account = cursor.getString(cursor.getColumnIndex("user_id"));
				user.password = cursor.getString(cursor.getColumnIndex("passwd"));
				user.isPasswd = cursor.getString(cursor.getColumnIndex("is_passwd"));
				user.status = cursor.getString(cursor.getColumnIndex("status"));
				user.isSound = cursor.getString(cursor.getColumnIndex("is_sound"));
				user.isVibrator = cursor.getString(cursor.getColumnIndex("is_vibrator"));
				user.ecpNumber = cursor.getString(cursor.getColumnIndex("ecp_number"));
				user.bindPhone = cursor.getString(cursor.getColumnIndex("bind_phone"));
				user.mobileTel = cursor.getString(cursor.getColumnIndex("mobile"));
				user.secondMobileTel = cursor.getString(cursor
						.getColumnIndex("second_mobile"));
				user.officeVpn = cursor.getString(cursor.getColumnIndex("officevpn"));
				user.mobileVpn = cursor.getString(cursor.getColumnIndex("mobilevpn"));
				user.realName = cursor.getString(cursor.getColumnIndex("realname"));
				user.nickName = cursor.getString(cursor.getColumnIndex("nickname"));
				user.imgBlob = cursor.getBlob(cursor.getColumnIndex("img_blob"));
				user.imgPath = cursor.getString(cursor.getColumnIndex("img_path"));
				user.sex = cursor.getString(cursor.getColumnIndex("sex"));
				user.email = cursor.getString(cursor.getColumnIndex("email"));
				user.remark = cursor.getString(cursor.getColumnIndex("remark"));
				user.smsSign = cursor.getString(cursor.getColumnIndex("sms_sign"));
				user.isInited = cursor.getString(cursor.getColumnIndex("is_inited"));
				user.synRoster = cursor.getString(cursor.getColumnIndex("syn_roster"));
				user.synPab = cursor.getString(cursor.getColumnIndex("syn_pab"));
				user.synEba = cursor.getString(cursor.getColumnIndex("syn_eba"));
				user.synMobile = cursor.getString(cursor.getColumnIndex("syn_mobile"));
				user.key = cursor.getString(cursor.getColumnIndex("key"));
				user.imsi = cursor.getString(cursor.getColumnIndex("imsi"));
				user.permission = cursor.getString(cursor.getColumnIndex("permission"));
				// The stored code text is turned back into a LoginResultCode, the reverse of the
				// getValue call used by insertUser.
				user.businessCode = LoginResultCode.fromCode(cursor.getString(cursor
						.getColumnIndex("businesscode")));
				user.callphoneType = cursor.getString(cursor.getColumnIndex("callphone_type"));// 用户拨打电话方式
				user.sendsmsType = cursor.getString(cursor.getColumnIndex("sendsms_type"));// 用户发短信方式
				user.loginTime = cursor.getLong(cursor.getColumnIndex("login_time"));// 用户记录用户激活时间
			}
			return user;
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return user;
	}

	/**
	 * 更新用户权限<br>
	 */
	public boolean updatePermission(String user_id, String permission) {
		try {
			// An empty user_id returns false. A null permission is stored after
			// StringUtils.nullToEmpty, in the same way as updatePassword.
			if (!StringUtils.isEmpty(user_id)) {
				ContentValues values = new ContentValues();
				String[] args = new String[] { user_id };
				values.put("permission", StringUtils.nullToEmpty(permission));
				update(userUri, values, "user_id = ? ", args);
				return true;
			}
		} catch (Exception e) {
			logError(e);
		}
		return false;
	}

	/**
	 * 更新用户同步标志<br>
	 */
	public boolean updateSyncFlags(String user_id, User user) {
		try {
			if (!StringUtils.isEmpty(user_id)) {
				ContentValues values = new ContentValues();
				String[] args = new String[] { user_id };
				// Only exact YesNo.Y or YesNo.N values are copied. A User with none of the four
				// flags valid still leads to an update call with empty values, and true is
				// returned.
				if (!StringUtils.isEmpty(user.synRoster)
						&& (user.synRoster.equals(YesNo.Y.getValue()) || user.synRoster.equals(YesNo.N
								.getValue()))) {
					values.put("syn_roster", user.synRoster);
				}
				if (!StringUtils.isEmpty(user.synPab)
						&& (user.synPab.equals(YesNo.Y.getValue()) || user.synPab.equals(YesNo.N
								.getValue()))) {
					values.put("syn_pab", user.synPab);
				}
				if (!StringUtils.isEmpty(user.synEba)
						&& (user.synEba.equals(YesNo.Y.getValue()) || user.synEba.equals(YesNo.N
								.getValue()))) {
					values.put("syn_eba", user.synEba);
				}
				if (!StringUtils.isEmpty(user.synMobile)
						&& (user.synMobile.equals(YesNo.Y.getValue()) || user.synMobile.equals(YesNo.N
								.getValue()))) {
					values.put("syn_mobile", user.synMobile);
				}
				update(userUri, values, "user_id = ? ", args);
				return true;
			}
		} catch (Exception e) {
			logError(e);
		}
		return false;
	}

	/**
	 * 根据user_id得到city_code<br>
	 * 
	 * @param user_id
	 */
	public String getCityCode(String user_id) {
		Cursor cursor = null;
		try {
			String[] columns = new String[] { "city_code" };
			String[] selectionArgs = new String[] { user_id };

			// Returns city_code from the first matching row, or null when there is no row or an
			// exception is caught.
			cursor = query(userUri, columns, "user_id = ? ",
					selectionArgs, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					return cursor.getString(cursor
							.getColumnIndex("city_code"));
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);

		}
		return null;
	}

	/**
	 * 根据user_id得到皮肤文字信息<br>
	 * 
	 * @param user_id
	 */
	public String getSkin(String user_id) {
		Cursor cursor = null;
		try {
			String[] columns = new String[] { "skin" };
			String[] selectionArgs = new String[] { user_id };

			// The projection holds only skin, so column index 0 is skin and no name lookup is
			// needed.
			cursor = query(userUri, columns, "user_id = ? ",
					selectionArgs, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					return cursor.getString(0);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return null;
	}

	/**
	 * 根据user_id得到指定字段<br>
	 * 
	 * @param user_id
	 */
	public String getFieldValue(String user_id, String field) {
		Cursor cursor = null;
		try {
			// field is used as the only projected column. If the provider does not return a column
			// with that name, getColumnIndex gives -1 and the read fails into the catch, which
			// returns null.
			String[] columns = new String[] { field };
			String[] selectionArgs = new String[] { user_id };

			cursor = query(userUri, columns, "user_id = ? ",
					selectionArgs, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					return cursor.getString(cursor.getColumnIndex(field));
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);

		}
		return null;
	}

	/**
	 * 得到所有用户列表，用于显示用户选择列表<br>
	 */
	public ArrayList<User> getUserList() {
		Cursor cursor = null;
		// The list is created before the query, so callers get an empty list rather than null when
		// nothing matches or an exception is caught.
		ArrayList<User> listUser = new ArrayList<User>();
		try {
			String[] columns = new String[] { "user_id",
					"passwd", "ecp_number",
					"realname", "nickname",
					"key", "imsi", "img_blob" };
			// The same qualifying rule as the current user is used, but without a limit, so every
			// active account is listed from newest to oldest login_time.
			String selection = "is_passwd = ? and "
					+ "is_inited = ? ";
			String[] selectionArgs = new String[] { YesNo.Y.getValue(), YesNo.Y.getValue() };
			String sortOrder = "login_time desc "; // 最新的数据
			cursor = query(userUri, columns, selection, selectionArgs, sortOrder);
			if (cursor != null) {
				int index_user_id = cursor.getColumnIndex("user_id"); // user_id
				int index_passwd = cursor.getColumnIndex("passwd"); // passwd
				int index_ecp_number = cursor.getColumnIndex("ecp_number"); // ecp_number
				int index_realname = cursor.getColumnIndex("realname"); // realname
				int index_nickname = cursor.getColumnIndex("nickname"); // nickname
				int index_key = cursor.getColumnIndex("key"); // key
				int index_imsi = cursor.getColumnIndex("imsi"); // imsi
				int index_img_blob = cursor.getColumnIndex("img_blob"); // img_blob
				// A fresh cursor starts before the first row, so the first moveToNext lands on row
				// 0 and the loop visits each row once.
				while (cursor.moveToNext()) {// 遍历所有记录
					User user = new User();
					user.account = cursor.getString(index_user_id);
					user.password = cursor.getString(index_passwd);
					user.ecpNumber = cursor.getString(index_ecp_number);
					user.realName = cursor.getString(index_realname);
					user.nickName = cursor.getString(index_nickname);
					user.key = cursor.getString(index_key);
					user.imsi = cursor.getString(index_imsi);
					user.imgBlob = cursor.getBlob(index_img_blob);
					listUser.add(user);
				}
			}
			return listUser;
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return listUser;
	}

	/**
	 * 更新用户手机设置：绑定手机、短信签名、发短信方式和拨打电话方式
	 * 
	 * @param user_id
	 * @param user
	 */
	public boolean updatePhoneSettings(String user_id, User user) {
		// Stays false for an empty user_id or any exception. Exceptions here are logged.
		boolean result = false;
		try {
			if (!StringUtils.isEmpty(user_id)) {
				ContentValues values = new ContentValues();
				String[] args = new String[] { user_id };
				// bind_phone and sms_sign are always written, so an empty value in user clears the
				// stored one.
				if (!StringUtils.isEmpty(user.bindPhone)) {
					values.put("bind_phone", user.bindPhone);
				} else {
					// 用户未绑定手机时清空手机信息
					values.put("bind_phone", "");
				}
				if (!StringUtils.isEmpty(user.smsSign)) {
					values.put("sms_sign", user.smsSign);
				} else {
					values.put("sms_sign", "");
				}
				// The send and call types are written only when non-empty, so this method cannot
				// clear them.
				if (!StringUtils.isEmpty(user.sendsmsType)) {
					// 用户发短信方式
					values.put("sendsms_type", user.sendsmsType);
				}
				if (!StringUtils.isEmpty(user.callphoneType)) {
					// 用户拨打电话方式
					values.put("callphone_type", user.callphoneType);
				}
				update(userUri, values, "user_id = ? ", args);
				result = true;
			}
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}

	/**
	 * 
	 * @param user_id
	 * @param businessCode
	 * @return true：业务代码更新成功 false：业务代码更新失败
	 */
	public boolean updateBusinessCode(String user_id, String businessCode) {
		boolean result = false;
		try {
			if (!StringUtils.isEmpty(user_id)) {
				ContentValues values = new ContentValues();
				String[] args = new String[] { user_id };
				// An empty businessCode leaves the stored code as it is, but update still runs and
				// true is returned.
				if (!StringUtils.isEmpty(businessCode)) {
					values.put("businesscode", businessCode);
				}
				update(userUri, values, "user_id = ? ", args);
				result = true;
			}

		} catch (Exception e) {
			logError(e);
		}
		return result;
	}

	/**
	 * 绑定手机号码<br>
	 * 
	 * @param user_id
	 * @param bindPhone
	 */
	public boolean updateBindPhone(String user_id, String bindPhone) {
		boolean result = false;
		try {
			if (!StringUtils.isEmpty(user_id)) {
				ContentValues values = new ContentValues();
				String[] args = new String[] { user_id };
				// An empty bindPhone leaves the stored number unchanged, unlike
				// updatePhoneSettings, which clears it.
				if (!StringUtils.isEmpty(bindPhone)) {
					values.put("bind_phone", bindPhone);
				}
				update(userUri, values, "user_id = ? ", args);
				result = true;
			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 根据user_id得到短信签名<br>
	 * 
	 * @param user_id
	 */
	public String getSmsSign(String user_id) {
		Cursor cursor = null;
		try {
			String[] columns = new String[] { "sms_sign" };
			String[] selectionArgs = new String[] { user_id };

			// Returns sms_sign from the first matching row, or null when there is no row or an
			// exception is caught and logged.
			cursor = query(userUri, columns, "user_id = ? ",
					selectionArgs, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					return cursor.getString(cursor
							.getColumnIndex("sms_sign"));
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);

		}
		return null;
	}
}
