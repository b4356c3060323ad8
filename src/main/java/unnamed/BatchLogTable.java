/*
 * Maps the batch_log table, which records a status per batch, destination and message id, onto
 * ProviderTable with pass-through CRUD calls on the fixed table name. createTable gives each row
 * an autoincrement _id. createTriggers adds an update trigger that marks the linked
 * message_history row as sent once no row of the same batch remains unsent, so status changes made
 * through update drive the message history.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class BatchLogTable extends ProviderTable {
    public static final String tableName = "batch_log";
    private static final String[] authorities = new String[]{"ecp.batch_log"};
    /**
     * Derived from the table name, giving batch_log_update_tig.
     */
    private static final String updateTriggerName = tableName + "_update_tig";

    public BatchLogTable(ProviderConfig config) {
        super(config);
        super.tableName = tableName;
        super.authorities = authorities;
    }

    @Override
    public final int update(SQLiteDatabase db, Context context, int uriMatcherCode, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(tableName, values, selection, selectionArgs);
    }

    @Override
    public final int delete(SQLiteDatabase db, Context context, int uriMatcherCode, Uri uri, String selection, String[] selectionArgs) {
        return db.delete(tableName, selection, selectionArgs);
    }


    @Override
    public final Cursor query(SQLiteDatabase db, Context context, int uriMatchercode, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public final Uri insert(SQLiteDatabase db, Context context, int uriMatchercode, Uri uri, ContentValues values) {
        // Inserts do not fire the trigger, which is AFTER UPDATE only; a row can mark its message
        // sent only through a later update.
        return Uri.parse(db.insert(tableName, null, values) + "");
    }

    @Override
    public final String getType(int uriMatchercode) {
        return null;
    }

    @Override
    public final boolean createTable(SQLiteDatabase db, Context context) {
        try {
            final StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS " + tableName + "(");

            // AUTOINCREMENT makes SQLite never reuse an _id, even after the row with the highest
            // id is deleted.
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");

            sql.append(BatchLogColumns.batchId);
            sql.append(" VARCHAR(50) NOT NULL,");

            sql.append(BatchLogColumns.destId);
            sql.append(" VARCHAR(50) NOT NULL,");

            sql.append(BatchLogColumns.messageId);
            sql.append(" INTEGER NOT NULL,");

            sql.append(BatchLogColumns.status);
            // status is free text; the trigger compares it with the value of MessageState.unsent
            // by exact string match, so any other spelling counts as not unsent.
            sql.append(" VARCHAR(20) NOT NULL");

            sql.append(");");

            AppLog.logWarn(sql.toString());
            db.execSQL(sql.toString());
            return true;
        } catch (Exception ex) {
            AppLog.logVerbose(tableName, ex);
        }
        return false;
    }

    @Override
    public final boolean createIndexes(SQLiteDatabase db, Context context) {
        return true;
    }


    @Override
    public final boolean createTriggers(SQLiteDatabase db, Context context) {
        try {
            final StringBuilder sql = new StringBuilder();
            sql.append("CREATE TRIGGER " + updateTriggerName + " ");
            sql.append("AFTER UPDATE ");
            sql.append("ON " + tableName + " FOR EACH ROW ");
            sql.append("BEGIN ");
            // The MessageState values are concatenated into the SQL as quoted literals, so they
            // are fixed when the trigger is created; changing them later requires the trigger to
            // be dropped and created again.
            sql.append("update message_history set status = '" + MessageState.sent.getValue() + "' ");
            sql.append(" where _id = new." + BatchLogColumns.messageId + " and ");
            // Example: batch B has two rows, one sent and one unsent; updating the second to sent
            // leaves a count of 0 unsent rows, so the message_history row whose _id equals
            // new.message_id becomes sent. The trigger fires on an update of any column, not only
            // status.
            sql.append("(select count(_id) from " + BatchLogTable.tableName + " where batch_id = new.batch_id and status = '" + MessageState.unsent.getValue() + "') = 0;");
            sql.append("END;");

            AppLog.logWarn(sql.toString());
            db.execSQL(sql.toString());
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public final boolean createExtras(SQLiteDatabase db, Context context) {
        return true;
    }
}
