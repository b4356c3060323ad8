/*
 * Defines message_history_view, which pairs each message_history row with its message_attachment
 * row by a shared _id, and routes provider calls to it through SQLiteDatabase. createTable builds
 * and runs the CREATE VIEW text, logging and returning false on failure. The index, trigger and
 * extra steps report success without doing anything, since only the view itself is created.
 * Attachment columns come out under the att_ names of MessageHistoryViewAttachmentColumns.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 消息历史视图
 */
public final class MessageHistoryViewTable extends ProviderTable {
	public static final String viewName = "message_history_view"; // 表名

	private static final String attachmentPrefix = "att_";
	private static final String[] authorities = {"ecp.message_history_view"};

	public MessageHistoryViewTable(ProviderConfig config) {
		super(config);
		// The view name goes into the inherited tableName field, so ProviderTable handles the view
		// as it would a table.
		super.tableName = viewName;
		super.authorities = authorities;
	}

	@Override
	public final int update(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, ContentValues contentValues, String s,
						String[] strings) {
		return sqLiteDatabase.update(viewName, contentValues, s, strings);
	}

	@Override
	public final int delete(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, String s, String[] strings) {
		return sqLiteDatabase.delete(viewName, s, strings);
	}

	@Override
	public final Cursor query(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, String[] strings, String s, String[] strings2,
						String s2) {
		// Projection, selection, arguments and sort order pass through unchanged; groupBy and
		// having are always null.
		return sqLiteDatabase.query(viewName, strings, s, strings2, null, null, s2);
	}

	@Override
	public final Uri insert(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, ContentValues contentValues) {
		long row = sqLiteDatabase.insert(viewName, null, contentValues);
		return Uri.parse(String.valueOf(row));
	}

	@Override
	public final String getType(int i) {
		return null;
	}

	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {
		boolean result = false;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE VIEW IF NOT EXISTS ").append(viewName).append(" AS ");
			sb.append("select a.*,");
			// The attachment columns are listed one by one so that each can take its att_ alias.
			sb.append("b._id as ").append(MessageHistoryViewAttachmentColumns.attId).append(",");
			sb.append("b.msg_recv_id as ").append(MessageHistoryViewAttachmentColumns.attMsgRecvId).append(",");
			sb.append("b.httptype as ").append(MessageHistoryViewAttachmentColumns.attHttptype).append(",");
			sb.append("b.status as ").append(MessageHistoryViewAttachmentColumns.attStatus).append(",");
			sb.append("b.filepath as ").append(MessageHistoryViewAttachmentColumns.attFilepath).append(",");
			sb.append("b.filesize as ").append(MessageHistoryViewAttachmentColumns.attFilesize).append(",");
			sb.append("b.filename as ").append(MessageHistoryViewAttachmentColumns.attFilename).append(",");
			sb.append("b.fileshorturl as ").append(MessageHistoryViewAttachmentColumns.attFileshorturl).append(",");
			sb.append("b.fileurl as ").append(MessageHistoryViewAttachmentColumns.attFileurl).append(",");
			sb.append("b.filekey as ").append(MessageHistoryViewAttachmentColumns.attFilekey).append(",");
			sb.append("b.filedesc as ").append(MessageHistoryViewAttachmentColumns.attFiledesc).append(",");
			sb.append("b.media_len as ").append(MessageHistoryViewAttachmentColumns.attMediaLen).append(",");
			sb.append("b.mime_type as ").append(MessageHistoryViewAttachmentColumns.attMimeType);
			sb.append(" from ").append(MessageHistoryTable.tableName);
			// The left join keeps messages that have no attachment, and their att_ columns are
			// null. A message whose _id matches several attachment rows appears once per match.
			sb.append(" a left join message_attachment b on ");
			sb.append("a._id = b._id");
			sb.append(";");
			AppLog.logWarn(sb.toString());
			db.execSQL(sb.toString());
			result = true;
		} catch (Exception e) {
			// Failures are logged under the view name and reported as false rather than thrown.
			AppLog.logVerbose(viewName, e);
		}
		return result;
	}

	@Override
	public final boolean createIndexes(SQLiteDatabase db, Context context) {
		return true;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {
		return true;
	}

	@Override
	public final boolean createExtras(SQLiteDatabase db, Context context) {
		return true;
	}
}
