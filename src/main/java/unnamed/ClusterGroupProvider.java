/*
 * Owns the cluster_group table and two triggers that carry its changes into the message_history
 * and cluster tables. CRUD calls pass straight to SQLiteDatabase on this table. Renaming a group
 * rewrites the source name of its group messages. Deleting a group removes its cluster rows and
 * those messages for the same user. createTable must run before createTriggers, and both other
 * tables must exist when a trigger fires.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class ClusterGroupProvider extends ProviderTable {
	/**
	 * Table name
	 */
	public static final String TABLE_NAME = "cluster_group";
	public static final String UPDATE_TRIGGER = "cluster_group_update_tig";
	public static final String UPDATE_GROUPNAME_TRIGGER = "cluster_group_update_tig_for_groupname";
	public static final String DELETE_TRIGGER = "cluster_group_delete_tig";
	/**
	 * Authority
	 */
	private static final String[] AUTHORITIES = new String[] { "ecp.cluster_group" };

	public ClusterGroupProvider(ProviderConfig config) {
		super(config);
		tableName = TABLE_NAME;
		authorities = AUTHORITIES;
	}

	private static String emptyText() {
		return new StringBuffer().toString();
	}

	@Override
	public final int update(SQLiteDatabase db, Context context, int uriCode, Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return db.update(TABLE_NAME, values, selection, selectionArgs);
	}

	@Override
	public final int delete(SQLiteDatabase db, Context context, int uriCode, Uri uri, String selection,
			String[] selectionArgs) {
		return db.delete(TABLE_NAME, selection, selectionArgs);
	}

	@Override
	public final Cursor query(SQLiteDatabase db, Context context, int uriCode, Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		return db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Returns the new row id as a bare Uri string. Inserting a user_id and group_id pair that is
	 * already present violates the primary key, so insert returns -1 and the Uri reads "-1".
	 */
	@Override
	public final Uri insert(SQLiteDatabase db, Context context, int uriCode, Uri uri, ContentValues values) {
		long id = db.insert(TABLE_NAME, null, values);
		return Uri.parse(String.valueOf(id));
	}

	@Override
	public final String getType(int uriCode) {
		return null;
	}

	/**
	 * IF NOT EXISTS lets repeat calls succeed without change. On any SQL error the exception is
	 * logged and false is returned.
	 */
	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {
		try {
			final StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append('(');
			builder.append(ClusterGroupColumns.GROUP_ID).append(" VARCHAR(50) NOT NULL,");
			builder.append(ClusterGroupColumns.USER_ID).append(" VARCHAR(50) NOT NULL,");
			builder.append(ClusterGroupColumns.GROUP_NAME).append(" VARCHAR(64) NOT NULL,");
			builder.append(ClusterGroupColumns.DISPNAME).append(" VARCHAR(50),");
			builder.append(ClusterGroupColumns.SUBJECT).append(" VARCHAR(200),");
			builder.append(ClusterGroupColumns.BULLETIN).append(" VARCHAR(200),");
			builder.append(ClusterGroupColumns.OWNER_ID).append(" VARCHAR(50),");
			builder.append(ClusterGroupColumns.OWNER_NAME).append(" VARCHAR(64),");
			builder.append(ClusterGroupColumns.CREATOR).append(" VARCHAR(64),");
			builder.append(ClusterGroupColumns.ETAG).append(" VARCHAR(64),");
			builder.append(ClusterGroupColumns.MEMBER_TYPE).append(" VARCHAR(32),");

			// The default is spliced in as a quoted literal, so SwitchState.OPEN.getValue() must
			// contain no quote character for the statement to parse.
			builder.append(ClusterGroupColumns.GROUP_STATUS).append(" CHAR(1) DEFAULT '").append(SwitchState.OPEN.getValue()).append("',");

			builder.append(ClusterGroupColumns.GROUP_TYPE).append(" VARCHAR(10),");
			builder.append(ClusterGroupColumns.IMG_PATH).append(" VARCHAR(64),");
			builder.append(ClusterGroupColumns.IMG_BLOB).append(" BLOB,");

			builder.append(ClusterGroupColumns.CREATE_TIME).append(" BIGINT,");
			builder.append(ClusterGroupColumns.GROUP_ORDER).append(" VARCHAR(50),");
			builder.append(ClusterGroupColumns.GROUP_COUNT).append(" INTEGER,");
			builder.append(ClusterGroupColumns.CONTENT).append(" VARCHAR(100),");
			builder.append(ClusterGroupColumns.UNREAD).append(" INTEGER,");
			// Composite key: rows are unique per user_id and group_id pair, so the same group_id
			// may appear once for each user.
			builder.append("PRIMARY KEY(").append(ClusterGroupColumns.USER_ID).append(',');
			builder.append(ClusterGroupColumns.GROUP_ID);
			builder.append(")");
			builder.append(");");
			AppLog.logWarn(builder.toString());
			db.execSQL(builder.toString());
			return true;
		} catch (Exception e) {
			AppLog.logVerbose(TABLE_NAME, e);
			return false;
		}
	}

	@Override
	public final boolean createIndexes(SQLiteDatabase db, Context context) {
		return true;
	}

	/**
	 * The two triggers are created in turn without IF NOT EXISTS. A repeat call throws on the
	 * first, prints the stack trace and returns false. A failure on the second leaves the first in
	 * place.
	 */
	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("CREATE TRIGGER ").append(UPDATE_GROUPNAME_TRIGGER).append(" ");
			// AFTER UPDATE OF group_name fires whenever an UPDATE lists group_name among its set
			// columns, even if the value is unchanged.
			builder.append("AFTER UPDATE OF ").append(ClusterGroupColumns.GROUP_NAME).append(" ");
			builder.append("ON ").append(TABLE_NAME).append(" FOR EACH ROW ");
			builder.append("BEGIN ");
			builder.append("UPDATE message_history set ");
			builder.append("source_name = new.").append(ClusterGroupColumns.GROUP_NAME).append(" ");
			builder.append(" where ");
			// Only message_history rows for the same user and group whose type is one of the three
			// group message sources get the new source_name.
			builder.append("user_id = new.").append(ClusterGroupColumns.USER_ID).append(" and ");
			builder.append("source_id = new.").append(ClusterGroupColumns.GROUP_ID).append(" and (");
			builder.append("type = '").append(MessageSource.gpim.getValue()).append("' or ");
			builder.append("type = '").append(MessageSource.tgpim.getValue()).append("' or ");
			builder.append("type = '").append(MessageSource.gpsystem.getValue()).append("' )");
			builder.append(';');
			builder.append("END;");
			AppLog.logWarn(builder.toString());
			db.execSQL(builder.toString());
			
			builder = new StringBuilder();
			builder.append("CREATE TRIGGER ").append(DELETE_TRIGGER).append(" ");
			builder.append("AFTER DELETE ");
			builder.append("ON ").append(TABLE_NAME).append(" FOR EACH ROW ");
			builder.append("BEGIN ");
			// Deletes the cluster rows that share the removed group's user_id and group_id.
			builder.append("delete from cluster");
			builder.append(" where ");
			builder.append("user_id = old.").append(ClusterGroupColumns.USER_ID).append(" and ");
			builder.append(" group_id = old.").append(ClusterGroupColumns.GROUP_ID).append(";");
			
			// Removes that group's messages of the same three group source types; messages of
			// other types with the same source_id are kept.
			builder.append("delete from message_history");
			builder.append(" where ");
			builder.append("user_id = old.").append(ClusterGroupColumns.USER_ID).append(" and ");
			builder.append(" source_id = old.").append(ClusterGroupColumns.GROUP_ID).append(" and ");
			builder.append(" (");
			builder.append("type = '").append(MessageSource.gpim.getValue()).append("' or ");
			builder.append("type = '").append(MessageSource.tgpim.getValue()).append("' or ");
			builder.append("type = '").append(MessageSource.gpsystem.getValue()).append("'");
			builder.append(");");
			builder.append("END;");
			AppLog.logWarn(builder.toString());
			db.execSQL(builder.toString());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
    public final boolean createExtras(SQLiteDatabase db, Context context) {
		return true;
	}

}
