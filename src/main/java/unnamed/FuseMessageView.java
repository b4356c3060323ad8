/*
 * Defines fuse_message_view, a SQLite view over message_history that yields one row per user and
 * fuse key. Each row carries the message count, the unread count joined from FuseUnreadView, and
 * the receive status and etag joined from cluster_group. createTable is the only create step that
 * does work; the trigger, index and extras steps return true without running anything. Queries and
 * writes go straight to SQLiteDatabase under the view name.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 公告相亲表(视图) 的类
 *
 */
public final class FuseMessageView extends ProviderTable {
	
	public FuseMessageView(ProviderConfig config) {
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
			// IF NOT EXISTS leaves an existing view unchanged, so edits to this SELECT only reach
			// databases that do not have the view yet.
			sql.append("CREATE VIEW IF NOT EXISTS ").append(VIEW_NAME).append(" AS ");
			sql.append("select a.*,");
			// When no cluster_group row joins, group_status is NULL and is_recv falls back to
			// SwitchState.OPEN.getValue().
			sql.append("coalesce(c.group_status,'").append(SwitchState.OPEN.getValue()).append("') as ").append(FuseMessageViewColumns.IS_RECV).append(",");//0开放信息接收，1关闭信息接收
			 //公告的etag
			sql.append("c.etag as ").append(FuseMessageViewColumns.ETAG).append(",");
			// count(a._id) counts the message_history rows in each group. For example, three rows
			// for user u1 with one fuse key give a single output row with num 3.
			sql.append("count(a._id)").append(" as ").append(FuseMessageViewColumns.NUM).append(",");
			sql.append("b.").append(FuseUnreadViewColumns.UNREAD_NUM).append(" as ").append(FuseMessageViewColumns.UNREAD_NUM).append(" ");;
			sql.append(" from message_history a");
			sql.append(" left join ").append(FuseUnreadView.VIEW_NAME).append(" b ");
			// FuseUnreadViewColumns.USER_ID also names the user column of message_history and of
			// cluster_group here, so changing that constant changes all three join columns.
			sql.append(" on (a.").append(FuseUnreadViewColumns.USER_ID).append(" = b.").append(FuseUnreadViewColumns.USER_ID).append(" and ");
			sql.append("a.fuse_key = b.").append(FuseUnreadViewColumns.FUSE_KEY).append(") ");
			sql.append(" left join cluster_group c ");
			sql.append(" on (a.").append(FuseUnreadViewColumns.USER_ID).append(" = c.").append(FuseUnreadViewColumns.USER_ID).append(" and ");
			sql.append("a.source_id = c.group_id) ");
			// Rows without a fuse key are dropped. Grouping is on the text user_id || fuse_key,
			// and SQLite fills the bare a.*, b and c columns of each output row from one row of
			// its group.
			sql.append(" where a.fuse_key is  not null ");
			sql.append(" group by (a.").append(FuseUnreadViewColumns.USER_ID).append(" || a.fuse_key) ");
			sql.append(" order by a.created_time desc");
			sql.append(";");
			
			AppLog.logWarn(sql.toString());
			db.execSQL(sql.toString());
			result = true;
			
		} catch (Exception exp) {
			// Any exception is logged under the view name and false is returned.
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

		// The Uri text is the value SQLiteDatabase.insert returned, -1 on failure.
		return Uri.parse(String.valueOf(id));
	}

	@Override
	public final String getType(int uriType) {
		return null;
	}

	/** 公告相关联的未读数 视图名*/
	public static final String VIEW_NAME = "fuse_message_view";
	
	/** 接口地址 */
	private static final String[] AUTHORITIES = new String[] { "ecp." + VIEW_NAME };

}
