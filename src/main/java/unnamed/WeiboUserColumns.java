/*
 * Column-name constants for the weibo_user table, each declared in WeiboUserTable's CREATE TABLE;
 * ID is "id", separate from the inherited BaseColumns._ID.
 */
package unnamed;

import android.provider.BaseColumns;

public final class WeiboUserColumns implements BaseColumns {

	public static final String ID = "id";
	public static final String USER_ID = "user_id";
	public static final String TYPE = "type";
	public static final String USERNAME = "username";
	public static final String PASSWD = "passwd";
	public static final String ACCESS_TOKEN = "access_token";
	public static final String ACCESS_SECRET = "access_secret";
	public static final String WEIBO_ID = "weibo_id";
	public static final String ACCESS_TOKEN_2 = "access_token_2";
	public static final String REFRESH_TOKEN_2 = "refresh_token_2";
	/**
	 * Stored as BIGINT together with TOKEN_DURATION_2; both may be null.
	 */
	public static final String TOKEN_START_TIME_2 = "token_start_time_2";
	public static final String TOKEN_DURATION_2 = "token_duration_2";
}
