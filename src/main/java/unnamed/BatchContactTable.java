/*
 * Maps the batch_contact table, which pairs a batch id with each destination, onto the
 * ProviderTable interface with pass-through CRUD calls on the fixed table name. createTable keys
 * rows on the pair of batch and destination ids. createTriggers adds an insert trigger that
 * recounts the batch's destinations and writes the count into contact_size of the batch table, on
 * the batch row whose batch_id matches; if none matches, nothing changes.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class BatchContactTable extends ProviderTable {
    public static final String tableName = "batch_contact";
    private static final String[] authorities = new String[]{"ecp.batch_contact"};
    /**
     * Derived from the table name, giving batch_contact_insert_tig.
     */
    private static final String insertTriggerName = tableName + "_insert_tig";

    public BatchContactTable(ProviderConfig config) {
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
        // A duplicate (batch_id, dest_id) pair violates the primary key; SQLiteDatabase.insert
        // then returns -1, which is parsed into the URI "-1".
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

            sql.append(BatchContactColumns.batchId);
            sql.append(" VARCHAR(50) NOT NULL,");

            sql.append(BatchContactColumns.destId);
            sql.append(" VARCHAR(50) NOT NULL,");

            sql.append("dest_name VARCHAR(50) NOT NULL,");

            // Composite primary key: the same destination may appear in several batches but only
            // once in each.
            sql.append("PRIMARY KEY(batch_id,");
            sql.append("dest_id");
            sql.append(")");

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
            // Plain CREATE TRIGGER has no IF NOT EXISTS, so a second run fails because the trigger
            // exists; the exception is caught and false returned.
            sql.append("CREATE TRIGGER " + insertTriggerName + " ");
            sql.append("AFTER INSERT ");
            sql.append("ON " + tableName + " FOR EACH ROW ");
            sql.append("BEGIN ");
            // Each insert sets contact_size to the full count of rows for that batch rather than
            // adding one. Example: after the third destination for batch B is inserted, the
            // subquery counts 3 and batch row B gets contact_size 3. Deletes fire no trigger, so
            // they leave the count unchanged.
            sql.append("update batch set contact_size = (");
            sql.append("select count(" + BatchContactColumns.destId + ") from " + tableName + " where " + BatchContactColumns.batchId + " = new." + BatchContactColumns.batchId + " ");
            sql.append(") where batch_id = new." + BatchContactColumns.batchId + ";");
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
