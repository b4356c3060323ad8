package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 公告未读视图 的类
 *
 */
public final class FuseUnreadView extends ProviderTable {
	
	public FuseUnreadView(ProviderConfig config) {
		super(config);
		tableName = VIEW_NAME;
		authorities = AUTHORITIES;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {
		return true;
	}

	@Override
	public final boolean createIndexes(SQLiteDatabase db, Context context) {
		return true;
	}

	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {
		boolean result = false;
		try {
			final StringBuilder sql = new StringBuilder("");
			sql.append("CREATE VIEW IF NOT EXISTS ").append(VIEW_NAME).append(" AS ");
			sql.append("select user_id as ").append(FuseUnreadViewColumns.USER_ID).append(",");
			sql.append("fuse_key as ").append(FuseUnreadViewColumns.FUSE_KEY).append(",");
			sql.append("count(_id)").append(" as ").append(FuseUnreadViewColumns.UNREAD_NUM).append(" ");
			sql.append(" from message_history");
			sql.append(" where ");
			sql.append(" status = '"+MessageState.unreaded.getValue()+"' ");
			sql.append(" group by (user_id || fuse_key) ");
			sql.append(" order by _id desc ");
			sql.append(";");
			
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());
			result = true;
			
		} catch (Exception exp) {
			AppLog.logVerbose(VIEW_NAME, exp);
		}
		return result;
	}

	@Override
	public final boolean createExtras(SQLiteDatabase db, Context context) {
		return true;
	}
	
	@Override
	public final int update(SQLiteDatabase db, Context context, int uriType, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(VIEW_NAME, values, selection, selectionArgs);
	}

	@Override
	public final int delete(SQLiteDatabase db, Context context, int uriType, Uri uri, String selection, String[] selectionArgs) {

		return db.delete(VIEW_NAME, selection, selectionArgs);
	}

	@Override
	public final Cursor query(SQLiteDatabase db, Context context, int uriType, Uri uri, String[] columns, String selection, String[] wheres, String orderBy) {
		return db.query(VIEW_NAME, columns, selection, wheres, null, null, orderBy);
	}

	@Override
	public final Uri insert(SQLiteDatabase db, Context context, int uriType, Uri uri, ContentValues values) {

		long id = db.insert(VIEW_NAME, null, values);

		return Uri.parse(String.valueOf(id));
	}

	@Override
	public final String getType(int uriType) {
		return null;
	}

	/** 公告相关联的未读数 视图名*/
	public static final String VIEW_NAME = "fuse_unread_view";
	
	/** 接口地址 */
	private static final String[] AUTHORITIES = new String[] { "ecp." + VIEW_NAME };

}
