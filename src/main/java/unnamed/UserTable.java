/*
 * Maps the user table onto the shared provider-table interface: the CRUD methods pass straight to
 * SQLiteDatabase, while createTable, createIndexes and createTriggers build DDL strings, log them
 * and run them, each returning false if execution throws. Most of the logic sits in the triggers,
 * so writes to this table reach other tables: deleting a user removes that user's messages,
 * contacts and groups; updating a user ages weights and check flags against its login_time; and
 * inserting a user seeds 63 group rows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class UserTable extends ProviderTable {

	public static final String TABLE_NAME = "user";
	public static final String UPDATE_TRIGGER = TABLE_NAME + "_update_tig";
	public static final String DELETE_TRIGGER = TABLE_NAME + "_delete_tig";
	public static final String INSERT_TRIGGER = TABLE_NAME + "_insert_tig";
	
	/**
	 * Resolved once at class load from the field-index map; the cast unboxes the entry, so the map
	 * must hold one for the phone field. The update trigger embeds this value as a literal.
	 */
	protected static final int MIMETYPE_PHONE = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.phone.getValue());
	
	/**
	 * Authority list handed to the superclass; the constructor sets it and tableName after
	 * super(config) returns.
	 */
	private static final String[] PATHS = { "ecp.user" };
	
	public UserTable(final ProviderConfig config){
		super(config);
		this.tableName = TABLE_NAME;
		super.authorities = PATHS;
	}
	
	@Override
	public int update(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final ContentValues contentValues, final String selection, final String selectionArg[]) {
		// Returns the affected row count; a null selection matches every row, and each changed row
		// fires UPDATE_TRIGGER.
		return db.update(TABLE_NAME, contentValues, selection, selectionArg);
	}

	@Override
	public int delete(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final String selection, final String[] selectionArg) {
		// Each deleted row fires DELETE_TRIGGER, which removes that user's message_history,
		// contact and groups rows in the same statement.
		return db.delete(TABLE_NAME, selection, selectionArg);
	}

	@Override
	public Cursor query(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final String[] projection, final String selection, final String[] selectionArg, final String sortOrder) {
		// The uri code and Uri are ignored; no grouping or having clause is applied.
		final Cursor c = db.query(TABLE_NAME,
									projection,
									selection,
									selectionArg,
									null,
									null,
									sortOrder);
		return c;
	}

	@Override
	public String getType(final int uri) {
		return null;
	}

	@Override
	public Uri insert(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final ContentValues contentValues) {
		final long id = db.insert(TABLE_NAME, null, contentValues);
		// The Uri is just the decimal row id, for example "12", or "-1" when SQLiteDatabase.insert
		// fails; a successful insert also fires INSERT_TRIGGER.
		return Uri.parse(id+"");
	}

	@Override
	public boolean createTable(final SQLiteDatabase db, final Context context) {
		boolean flag = false;
		try {
			final StringBuilder sb = new StringBuilder();
			// IF NOT EXISTS makes a repeat call a no-op that still returns true.
			sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(")
			.append(UserColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append(UserColumns.USER_ID + " VARCHAR(50) NOT NULL,")
			.append(UserColumns.PASSWD + " VARCHAR(50) NOT NULL,")
			.append(UserColumns.IS_PASSWD + " CHAR(1) DEFAULT 'N',")
			.append(UserColumns.STATUS + " VARCHAR(10),")
			.append(UserColumns.IS_SOUND + " CHAR(1) DEFAULT 'Y',")
			.append(UserColumns.IS_VIBRATOR + " CHAR(1) DEFAULT 'Y',")
			.append(UserColumns.ECP_NUMBER + " VARCHAR(50),")
			.append(UserColumns.BIND_PHONE + " VARCHAR(50),")
			.append(UserColumns.MOBILE + " VARCHAR(50),")
			.append(UserColumns.SECOND_MOBILE + " VARCHAR(50),")
			.append(UserColumns.OFFICEVPN + " VARCHAR(20),")
			.append(UserColumns.MOBILEVPN + " VARCHAR(20),")
			.append(UserColumns.REALNAME + " VARCHAR(64),")
			.append(UserColumns.NICKNAME + " VARCHAR(64),")
			.append(UserColumns.IMG_BLOB + " BLOB,")
			.append(UserColumns.IMG_PATH + " VARCHAR(64),")
			.append(UserColumns.SEX + " CHAR(1),")
			.append(UserColumns.EMAIL + " VARCHAR(50),")
			.append(UserColumns.REMARK + " VARCHAR(100),")
			.append(UserColumns.SMS_SIGN + " VARCHAR(50),")
			.append(UserColumns.IS_INITED + " CHAR(1) DEFAULT 'N',")
			.append(UserColumns.SYN_ROSTER + " CHAR(1) DEFAULT 'N',") 
			.append(UserColumns.SYN_MOBILE + " CHAR(1) DEFAULT 'N',") 
			.append(UserColumns.SYN_PAB + " CHAR(1) DEFAULT 'N',") 
			.append(UserColumns.SYN_EBA + " CHAR(1) DEFAULT 'N',")
			.append(UserColumns.CITY_CODE + " VARCHAR(10),") 
			.append(UserColumns.KEY + " VARCHAR(100),") 
			.append(UserColumns.IMSI + " VARCHAR(50),")
			.append(UserColumns.PERMISSION + " VARCHAR,")
			.append(UserColumns.BUSINESSCODE + " VARCHAR(20) DEFAULT 'UNKNOWN',")
			.append(UserColumns.SENDSMS_TYPE + " VARCHAR(20), ")
			.append(UserColumns.CALLPHONE_TYPE + " VARCHAR(20), ")
			.append(UserColumns.SKIN + " VARCHAR(100), ")
			.append(UserColumns.LOGIN_TIME + " BIGINT NOT NULL")
			.append(");");
			
			AppLog.logWarn(sb.toString());
			db.execSQL(sb.toString());
			flag = true;
		} catch (final Exception e) {
			// Any failure, including an SQL error, is logged and reported as false.
			AppLog.logVerbose(TABLE_NAME, e);
		}
		return flag;
	}

	@Override
	public boolean createIndexes(final SQLiteDatabase db, final Context context) {
		boolean flag = false;
		try {
			final StringBuilder sb = new StringBuilder();
			// There is no IF NOT EXISTS here, so calling this when the index exists throws, is
			// caught, and returns false.
			sb.append("CREATE INDEX ").append(UserIndex.NAME).append(" ON ")
				.append(TABLE_NAME).append("(").append(UserColumns.USER_ID).append(");");
			
			AppLog.logWarn(sb.toString());
			db.execSQL(sb.toString());
			flag = true;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Creates the delete trigger (removes the user's messages, contacts and groups),
	 * the update trigger (ages weights and checks on login) and the insert trigger
	 * (seeds the user's groups).
	 */
	@Override
	public boolean createTriggers(final SQLiteDatabase db, final Context context) {
		boolean flag = false;
		// The three triggers are created in sequence; if one throws, those already created stay,
		// the rest are skipped, and false is returned.
		try {
			final StringBuilder deleteSb = new StringBuilder();
			deleteSb.append("CREATE TRIGGER " + DELETE_TRIGGER + " ")
			.append("AFTER DELETE ")
			.append("ON user FOR EACH ROW ").append("BEGIN ")
			.append(" delete from message_history where user_id = old.user_id;")
			.append(" delete from contact where user_id = old.user_id;")
			.append(" delete from groups where user_id = old.user_id;")
			.append("END;");
			AppLog.logWarn(deleteSb.toString());
			db.execSQL(deleteSb.toString());

			final StringBuilder sb = new StringBuilder();
			// Fires after any update of a user row. Across weight_detail rows, each whole day
			// between updatetime and new.login_time (integer division by 86,400,000) is subtracted
			// from both weights and updatetime moves forward. For example, with login_time 2.5
			// days after updatetime the quotient is 2, so call_weight 5 becomes 3 and sms_weight 4
			// becomes 2. Rows less than a day old, or with neither weight above zero, are skipped.
			// These updates fire weight_detail's own update trigger, which refreshes the weight
			// table.
			sb.append("CREATE TRIGGER " + UPDATE_TRIGGER + " ")
			.append("AFTER UPDATE ")
			.append("ON user FOR EACH ROW ").append("BEGIN ")
			.append(" update weight_detail set updatetime = new.login_time")
			.append(",call_weight = call_weight - ")
			.append("((new.login_time - updatetime)/(1000*3600*24))")
			.append(",sms_weight = sms_weight - ")
			.append("((new.login_time - updatetime)/(1000*3600*24))")
			.append(" where  ((new.login_time - updatetime)/(1000*3600*24)) >= 1 and ")
			.append("(call_weight > 0 or sms_weight > 0);")
			.append("update data set data6 = 0 ")
			.append(" where mimetype = " + MIMETYPE_PHONE + " and ref_local = 1 and ")
			.append("ref_ecp = 0 and  ((new.login_time - data8) / (1000*3600*24)) >= 1 ;")
			.append("update local_calllog_ecp set is_check = 0 ")
			.append("where ((new.login_time - checktime) / (1000*3600*24)) >= 1 ;")
			.append("delete from new_roster where user_id = new.user_id and ")
			.append("type = '" + Direction.Send.getValue() + "' and ")
			.append("((new.login_time - createtime)/(1000*3600*24)) >= 2;")
			.append("END;");
			// The same body also zeroes data6 on phone-mimetype data rows with ref_local 1,
			// ref_ecp 0 and data8 at least a day old, clears is_check on call-log rows checked a
			// day or more earlier, and deletes this user's Send-direction new_roster rows at least
			// two days old.
			AppLog.logWarn(sb.toString());
			db.execSQL(sb.toString());
			
			final StringBuilder sb2 = new StringBuilder();
			sb2.append("CREATE TRIGGER " + INSERT_TRIGGER + " ")
			  .append("AFTER INSERT ")
			  .append("ON user FOR EACH ROW ").append("BEGIN ");
			// one group row per mask bit; some bits are named system groups
			for(int i=0; i<63; i++){
				// With i below 63 the largest mask is 1<<62 = 4611686018427387904, inside SQLite's
				// signed 64-bit range. Bits 0 to 55 get rows with only user_id and group_mask,
				// leaving the other columns to the groups table's defaults.
				if(i<56){
					sb2.append("insert into groups (")
					.append("user_id,")
					.append("group_mask").append(") values (")
					.append("new.user_id,")
					.append("1<<"+i+");");
				}else if(i==56){
					// Bit 56 is a named, valid system group with uid '0' and FRIEND type; the flag
					// value goes in as a bare literal while the type is quoted as text.
					sb2.append("insert into groups (")
					.append("user_id,")
					.append("group_uid,")
					.append("group_name,")
					.append("group_valid,")
					.append("group_type,")
					.append("group_mask").append(") values (")
					.append("new.user_id,")
					.append("'0',")
					.append("'翼聊好友',")
					.append(BooleanFlag.Y.getValue()+",")
					.append("'"+ContactSource.FRIEND.getValue()+"',")
					.append("1<<"+i+");");
				}else if(i==57){
					// Bit 57: uid '-7' with CLOUD type.
					sb2.append("insert into groups (")
					.append("user_id,")
					.append("group_uid,")
					.append("group_name,")
					.append("group_valid,")
					.append("group_type,")
					.append("group_mask").append(") values (")
					.append("new.user_id,")
					.append("'-7',")
					.append("'云端通讯录',")
					.append(BooleanFlag.Y.getValue()+",")
					.append("'"+ContactSource.CLOUD.getValue()+"',")
					.append("1<<"+i+");");
				}else if(i==58){
					// Bit 58: uid '-8' with ECPUSER type.
					sb2.append("insert into groups (")
					.append("user_id,")
					.append("group_uid,")
					.append("group_name,")
					.append("group_valid,")
					.append("group_type,")
					.append("group_mask").append(") values (")
					.append("new.user_id,")
					.append("'-8',")
					.append("'手机翼聊用户',")
					.append(BooleanFlag.Y.getValue()+",")
					.append("'"+ContactSource.ECPUSER.getValue()+"',")
					.append("1<<"+i+");");
				}else if(i>58 && i<61){
					// Bits 59 and 60 are plain unnamed rows like bits 0 to 55.
					sb2.append("insert into groups (")
					.append("user_id,")
					.append("group_mask").append(") values (")
					.append("new.user_id,")
					.append("1<<"+i+");");
				}else if(i==61){
					// Bit 61 gets uid '-2' and, unlike the other named groups, no group_type
					// value.
					sb2.append("insert into groups (")
					.append("user_id,")
					.append("group_uid,")
					.append("group_name,")
					.append("group_valid,")
					.append("group_mask").append(") values (")
					.append("new.user_id,")
					.append("'-2',")
					.append("'公众账号',")
					.append(BooleanFlag.Y.getValue()+",")
					.append("1<<"+i+");");
				}else{
					// Only i == 62 reaches this branch: uid '-3' with HANDPHONE type.
					sb2.append("insert into groups (")
					.append("user_id,")
					.append("group_uid,")
					.append("group_name,")
					.append("group_valid,")
					.append("group_type,")
					.append("group_mask").append(") values (")
					.append("new.user_id,")
					.append("'-3',")
					.append("'手机',")
					.append(BooleanFlag.Y.getValue()+",")
					.append("'" + ContactSource.HANDPHONE.getValue() + "',")
					.append("1<<"+i+");");
				}
			}
			// The whole body of 63 inserts goes through one execSQL; unlike the other triggers, it
			// is not logged first.
			db.execSQL(sb2.append("END;").toString());
			
			flag = true;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	@Override
	public boolean createExtras(final SQLiteDatabase db, final Context context) {
		// Nothing extra to create; always reports success.
		boolean flag = true;
		return flag;
	}
}
