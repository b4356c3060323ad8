/*
 * Defines the message_history table and serves its content-provider operations by passing each
 * call's selection, arguments and values straight to SQLiteDatabase on that table. Setup runs
 * through createTable, createIndexes and createTriggers. Each one builds SQL text, runs it and
 * returns false instead of throwing when execution fails. The update trigger fills dest_id from
 * contact_phone_view. The delete trigger removes a message's attachment and rich media rows, so
 * message_attachment and message_richmedia rows must carry the _id of their message_history row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 消息历史相关 数据表
 */
public final class MessageHistoryTable extends ProviderTable {
	public static final String tableName = "message_history";
	public static final String insertTrigger = "message_history_insert_tig";
	public static final String updateTrigger = "message_history_update_tig";
	public static final String deleteTrigger = "message_history_delete_tig";

	private static final String[] authorities = {"ecp.message_history"};

	private static String buildEmptySql() {
		StringBuilder mv = new StringBuilder();
		return mv.toString();
	}

	private static String buildUpdateTriggerSql() {
		StringBuilder mv = new StringBuilder();
		// After any row update, this copies an ecp_account from contact_phone_view onto every row
		// that has the same dest_key and still has no dest_id, but only where fuse_key ends in '@'
		// plus the ecpuser value. With limit 1, the first matching account is used; if there is
		// none, the subquery yields null and dest_id stays null.
		mv.append("update message_history set ")
				.append("dest_id = (select ecp_account from contact_phone_view ")
				.append("where lookupkey = new.dest_key and ecp_account is not null limit 1 offset 0)")
				.append(" where dest_id is null and dest_key = new.dest_key and ")
				.append("fuse_key like '%@" + ContactType.ecpuser.getValue() + "'")
				.append(";");
		return mv.toString();
	}

	private static String buildDeleteTriggerSql() {
		StringBuilder mv = new StringBuilder();
		// Uses old._id, so it only works inside a delete trigger; each statement ends with ';'
		// because createTriggers appends END directly after this text.
		mv.append("delete from message_attachment where _id = old._id;")
				.append("delete from message_richmedia where _id = old._id;");
		return mv.toString();
	}

	public MessageHistoryTable(ProviderConfig config) {
		super(config);
		// Points the inherited fields at message_history and its ecp.message_history authority, so
		// ProviderTable works on this table.
		super.tableName = tableName;
		super.authorities = authorities;
	}

	@Override
	public final int update(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, ContentValues contentValues, String s,
						String[] strings) {
		return sqLiteDatabase.update(tableName, contentValues, s, strings);
	}

	@Override
	public final int delete(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, String s, String[] strings) {
		return sqLiteDatabase.delete(tableName, s, strings);
	}

	@Override
	public final Cursor query(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, String[] strings, String s, String[] strings2,
						String s2) {
		return sqLiteDatabase.query(tableName, strings, s, strings2, null, null, s2);
	}

	@Override
	public final Uri insert(SQLiteDatabase sqLiteDatabase, Context context, int i,
						Uri uri, ContentValues contentValues) {
		long row = sqLiteDatabase.insert(tableName, null, contentValues);
		// The Uri is just the new row id as text: row 42 gives "42", and a failed insert, which
		// SQLiteDatabase reports as -1, gives "-1" rather than null.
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
			// IF NOT EXISTS turns a repeat call into a no-op that still returns true.
			sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(");
			sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
			sb.append("user_id VARCHAR(50) NOT NULL,");
			sb.append("msg_recv_id VARCHAR(50),");
			sb.append("msg_recv_id_crc VARCHAR(50),");
			sb.append("type VARCHAR(5) NOT NULL,");
			sb.append("created_time BIGINT NOT NULL,");
			sb.append("source_id VARCHAR(50),");
			sb.append("source_name VARCHAR(50),");
			sb.append("direction CHAR(1),");
			sb.append("dest_id VARCHAR(50),");
			sb.append("dest_key VARCHAR(10),");
			sb.append("dest_no VARCHAR(50),");
			sb.append("dest_name VARCHAR(50),");
			sb.append("dest_type VARCHAR(20),");
			sb.append("content VARCHAR(500),");
			sb.append("status VARCHAR(10),");
			sb.append("wappush_status VARCHAR(10),");
			// When an insert leaves them out, warn_times starts at -1, and http_status and sms_do
			// start at the DEFAULT values of MediaStatus and WapPushState.
			sb.append("warn_times INTEGER DEFAULT -1,");
			sb.append("special_msg_type VARCHAR(20),");
			sb.append("http_status INTEGER DEFAULT ").append(MediaStatus.DEFAULT.getValue()).append(",");
			sb.append("sms_do INTEGER DEFAULT ").append(WapPushState.DEFAULT.getValue()).append(",");
			sb.append("fuse_key VARCHAR(80) ");
			sb.append(");"); // 末尾 ;
			AppLog.logWarn(sb.toString());
			db.execSQL(sb.toString());
			result = true;
		} catch (Exception e) {
			// Any failure, such as an SQL error, is only logged and reported as false.
			AppLog.logVerbose(tableName, e);
		}
		return result;
	}

	@Override
	public final boolean createIndexes(SQLiteDatabase db, Context context) {
		boolean result = false;
		try {
			StringBuilder sb = new StringBuilder();
			// These CREATE INDEX statements have no IF NOT EXISTS. On a database that already has
			// them, the first statement throws, the rest are skipped and the method returns false.
			sb.append("CREATE INDEX ").append(MessageHistoryIndexes.userIdIndex).append(" ON ").append(tableName).append("(user_id);");
			sb.append("CREATE INDEX ").append(MessageHistoryIndexes.userIdMsgRecvIdCrcIndex).append(" ON ").append(tableName).append("(user_id,msg_recv_id_crc);");
			sb.append("CREATE INDEX ").append(MessageHistoryIndexes.userIdFuseKeyIndex).append(" ON ").append(tableName).append("(user_id,fuse_key);");
			// the conversation view (FuseMessageView) groups by user_id || fuse_key: read through this
			// index, newest first within a conversation, its row takes the newest message's columns
			sb.append("CREATE INDEX message_history_conversation_index ON ").append(tableName).append("((user_id || fuse_key),created_time desc);");
			AppLog.logWarn(sb.toString());
			// 创建索引：execSQL 只执行单条语句，需逐条执行
			for (String statement : sb.toString().split(";")) {
				// split drops the empty piece after the last ';', so the four statements give
				// exactly four pieces, and the ';' that split removed is added back to each one.
				db.execSQL(statement + ";");
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {
		boolean result = false;
		try {
			StringBuilder updateSql = new StringBuilder();
			// Trigger creation has no IF NOT EXISTS either; if the update trigger already exists,
			// execSQL throws before the delete trigger is tried, and false is returned.
			updateSql.append("CREATE TRIGGER ").append(updateTrigger)
					.append(" AFTER UPDATE ON ").append(tableName).append(" FOR EACH ROW BEGIN ")
					.append(buildUpdateTriggerSql())
					.append("END;");
			// The assembled text is a single statement of the form 'CREATE TRIGGER ... FOR EACH
			// ROW BEGIN update ...;END;', so one execSQL call is enough.
			db.execSQL(updateSql.toString());

			StringBuilder deleteSql = new StringBuilder();
			deleteSql.append("CREATE TRIGGER ").append(deleteTrigger)
					.append(" AFTER DELETE ON ").append(tableName).append(" FOR EACH ROW BEGIN ")
					.append(buildDeleteTriggerSql())
					.append("END;");
			db.execSQL(deleteSql.toString());
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public final boolean createExtras(SQLiteDatabase db, Context context) {
		// Nothing beyond the table, its indexes and its triggers is created, so this reports
		// success.
		return true;
	}
}
