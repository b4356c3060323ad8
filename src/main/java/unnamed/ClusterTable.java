/*
 * Creates and serves the cluster table for the ProviderTable framework. The query, insert, update
 * and delete overrides pass their arguments straight to SQLiteDatabase on the fixed table name,
 * ignoring the match code, URI and Context. createTriggers adds three row triggers that keep
 * cluster_group.group_count and message_history.dest_name in step with cluster rows. It needs
 * createTable to have run first, since a trigger's target table must exist.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class ClusterTable extends ProviderTable {

    public static final String TABLE_NAME = "cluster";

    private static final String TRIGGER_INSERT = "cluster_insert_tig";

    private static final String TRIGGER_UPDATE = "cluster_update_tig";

    private static final String TRIGGER_DELETE = "cluster_delete_tig";

    private static final String[] AUTHORITIES = new String[] {"ecp.cluster"};

    /**
     * tableName and authorities are inherited fields, set here only after super(config) returns.
     */
    public ClusterTable(ProviderConfig config) {
        super(config);
        this.tableName = TABLE_NAME;
        this.authorities = AUTHORITIES;
    }

    @Override
    public final int update(SQLiteDatabase db, Context context, int match, Uri uri, ContentValues values,
                      String whereClause, String[] whereArgs) {
        // A null whereClause updates every row, and once createTriggers has run each changed row
        // fires the update trigger. Returns the number of rows changed.
        return db.update(ClusterTable.TABLE_NAME, values, whereClause, whereArgs);
    }

    @Override
    public final int delete(SQLiteDatabase db, Context context, int match, Uri uri, String whereClause, String[] whereArgs) {
        // A null whereClause deletes every row, and the delete trigger then recounts each affected
        // group.
        return db.delete(ClusterTable.TABLE_NAME, whereClause, whereArgs);
    }

    @Override
    public final Cursor query(SQLiteDatabase db, Context context, int match, Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        return db.query(ClusterTable.TABLE_NAME, projection, selection, selectionArgs, null, null, orderBy);
    }

    @Override
    public final Uri insert(SQLiteDatabase db, Context context, int match, Uri uri, ContentValues values) {
        long id = db.insert(ClusterTable.TABLE_NAME, null, values);
        // db.insert returns the new rowid, or -1 when the insert fails, for example on a repeated
        // user_id, group_id and ecp_account. Either way the number becomes a scheme-less Uri such
        // as "-1".
        return Uri.parse(String.valueOf(id));
    }

    @Override
    public final String getType(int match) {
        return null;
    }

    @Override
    public final boolean createTable(SQLiteDatabase db, Context context) {
        try {
            StringBuffer sql = new StringBuffer();
            // IF NOT EXISTS turns a repeat call into a no-op and leaves an existing table's
            // columns unchanged.
            sql.append("CREATE TABLE IF NOT EXISTS " + ClusterTable.TABLE_NAME + "(");
            sql.append("con_id VARCHAR(50) NOT NULL,");
            sql.append("user_id VARCHAR(50) NOT NULL,");
            sql.append("group_id VARCHAR(50) NOT NULL,");
            sql.append("name VARCHAR(64),");
            sql.append("ecp_account VARCHAR(50),");
            sql.append("phone VARCHAR(50),");
            sql.append("type VARCHAR(50),");
            sql.append("img_path VARCHAR(64),");
            sql.append("img_blob BLOB,");
            sql.append("sex CHAR(1),");
            sql.append("sort_key VARCHAR(100),");
            sql.append("sync INTEGER DEFAULT -1,");
            // The same ecp_account may appear under several groups and users, but a second row
            // with all three values equal fails to insert.
            sql.append("PRIMARY KEY(user_id,group_id,ecp_account)");
            sql.append(");");

            AppLog.logWarn(sql.toString());
            db.execSQL(sql.toString());
            return true;
        } catch (Exception e) {
            // Errors are logged and reported as false rather than thrown.
            AppLog.logVerbose(ClusterTable.TABLE_NAME, e);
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
            // keeps the group member count and the group message display names in step with the cluster rows
            String triggerInsertSql = "CREATE TRIGGER " + ClusterTable.TRIGGER_INSERT + " "
                    + "AFTER INSERT "
                    + "ON " + ClusterTable.TABLE_NAME + " FOR EACH ROW "
                    + "BEGIN "
                    + "update cluster_group set group_count = (select count(con_id) from cluster where user_id = new.user_id and group_id = new.group_id) where user_id = new.user_id and group_id = new.group_id;"
                    + "update message_history set dest_name = new.name where source_id = new.group_id and dest_id = new.ecp_account and (type = '" + MessageSource.gpim.getValue() + "' or type = '" + MessageSource.gpsms.getValue() + "' or type = '" + MessageSource.tgpim.getValue() + "' or type = '" + MessageSource.tgpsms.getValue() + "');"
                    + "END;";
            // The trigger names are fixed and CREATE TRIGGER has no IF NOT EXISTS, so a second run
            // on the same database throws here and returns false. Triggers created before a
            // failure stay in place.
            AppLog.logWarn(triggerInsertSql.toString());
            db.execSQL(triggerInsertSql.toString());

            // Unlike insert and delete, this trigger does not recount cluster_group. Moving a row
            // to another user_id or group_id therefore leaves both groups' group_count as before.
            String triggerUpdateSql = "CREATE TRIGGER " + ClusterTable.TRIGGER_UPDATE + " "
                    + "AFTER UPDATE "
                    + "ON " + ClusterTable.TABLE_NAME + " FOR EACH ROW "
                    + "BEGIN "
                    + "update message_history set dest_name = new.name where source_id = new.group_id and dest_id = new.ecp_account and (type = '" + MessageSource.gpim.getValue() + "' or type = '" + MessageSource.gpsms.getValue() + "' or type = '" + MessageSource.tgpim.getValue() + "' or type = '" + MessageSource.tgpsms.getValue() + "');"
                    + "END;";
            AppLog.logWarn(triggerUpdateSql.toString());
            db.execSQL(triggerUpdateSql.toString());

            // The recount runs after the row is gone, so removing a group's last row sets
            // group_count to 0. On insert, a group of 3 rows becomes 4, since con_id is NOT NULL.
            String triggerDeleteSql = "CREATE TRIGGER " + ClusterTable.TRIGGER_DELETE + " "
                    + "AFTER DELETE "
                    + "ON " + ClusterTable.TABLE_NAME + " FOR EACH ROW "
                    + "BEGIN "
                    + "update cluster_group set group_count = (select count(con_id) from cluster where user_id = old.user_id and group_id = old.group_id) where user_id = old.user_id and group_id = old.group_id;"
                    + "END;";
            AppLog.logWarn(triggerDeleteSql.toString());
            db.execSQL(triggerDeleteSql.toString());
        } catch (Exception ex) {
            // Failures go to the stack trace rather than AppLog.
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public final boolean createExtras(SQLiteDatabase db, Context context) {
        return true;
    }

}
