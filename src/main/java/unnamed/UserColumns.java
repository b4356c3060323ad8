/*
 * Column-name constants for the user table; UserTable builds its CREATE TABLE statement, index and
 * triggers from them, and UserIndex derives its name from USER_ID.
 */
package unnamed;

import android.provider.BaseColumns;

public final class UserColumns implements BaseColumns {

	/**
	 * Name of the table's own autoincrement key, "id"; the inherited BaseColumns._ID ("_id") is
	 * not a column UserTable creates.
	 */
	public static final String ID = "id";
	/**
	 * The column that UserTable's triggers match against message_history, contact, groups and
	 * new_roster, and the one indexed by UserIndex.
	 */
	public static final String USER_ID = "user_id";
	
	public static final String PASSWD = "passwd";
	
	/**
	 * UserTable stores this and the other is_ and syn_ flags as CHAR(1) with 'Y' or 'N' defaults.
	 */
	public static final String IS_PASSWD = "is_passwd";
	public static final String STATUS = "status";
	public static final String IS_SOUND = "is_sound";
	public static final String IS_VIBRATOR = "is_vibrator";
	
	public static final String ECP_NUMBER = "ecp_number";
	
	public static final String BIND_PHONE = "bind_phone";
	
	public static final String MOBILE = "mobile";
	
	public static final String SECOND_MOBILE = "second_mobile";
	public static final String OFFICEVPN = "officevpn";
	public static final String MOBILEVPN = "mobilevpn";
	
	public static final String REALNAME = "realname";
	
	public static final String NICKNAME = "nickname";
	public static final String IMG_BLOB = "img_blob";
	
	public static final String IMG_PATH = "img_path";
	public static final String SEX = "sex";
	public static final String EMAIL = "email";
	public static final String REMARK = "remark";
	public static final String SMS_SIGN = "sms_sign";
	
	public static final String IS_INITED = "is_inited";
	public static final String SYN_ROSTER = "syn_roster";
	public static final String SYN_MOBILE = "syn_mobile";
	
	public static final String SYN_PAB = "syn_pab";
	public static final String SYN_EBA = "syn_eba";
	public static final String CITY_CODE = "city_code";
	public static final String KEY = "key";
	public static final String IMSI = "imsi";
	public static final String PERMISSION = "permission";
	public static final String BUSINESSCODE = "businesscode";
	
	public static final String SENDSMS_TYPE = "sendsms_type";
	public static final String CALLPHONE_TYPE = "callphone_type";
	public static final String SKIN = "skin";
	/**
	 * Declared NOT NULL; the update trigger measures elapsed days from it.
	 */
	public static final String LOGIN_TIME = "login_time";
}
