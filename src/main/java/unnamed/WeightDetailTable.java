/*
 * Provides weight_detail, which holds per-contact, per-phone call and SMS weights, through the
 * provider-table interface with plain SQLiteDatabase pass-through CRUD. Its two triggers keep the
 * weight table in step: after each insert or update they recompute the contact's total, which in
 * turn fires WeightTable's update trigger and copies the total into contact. The user table's
 * update trigger decays these weights daily, so that path also refreshes the totals.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class WeightDetailTable extends ProviderTable {

	public static final String TABLE_NAME = "weight_detail";
	private static final String UPDATE_TRIGGER = TABLE_NAME + "_update_tig";
	private static final String INSERT_TRIGGER = TABLE_NAME + "_insert_tig";
	
	private static final String[] PATHS = { "ecp.weight_detail" };
	
	public WeightDetailTable(final ProviderConfig config){
		super(config);
		this.tableName = TABLE_NAME;
		super.authorities = PATHS;
	}
	
	@Override
	public int update(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final ContentValues contentValues, final String selection, final String selectionArg[]) {
		// Each changed row fires UPDATE_TRIGGER, so one call can update many weight and contact
		// rows.
		return db.update(TABLE_NAME, contentValues, selection, selectionArg);
	}

	@Override
	public int delete(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final String selection, final String[] selectionArg) {
		// Deleting rows does not recompute the weight total, since only insert and update triggers
		// are defined.
		return db.delete(TABLE_NAME, selection, selectionArg);
	}

	@Override
	public Cursor query(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final String[] projection, final String selection, final String[] selectionArg, final String sortOrder) {
		final Cursor c = db.query(TABLE_NAME,
									projection,
									selection,
									selectionArg,
									null,
									null,
									sortOrder);
		return c;
	}

	@Override
	public String getType(final int uri) {
		return null;
	}

	@Override
	public Uri insert(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final ContentValues contentValues) {
		final long id = db.insert(TABLE_NAME, null, contentValues);
		// Returns the new _id as a bare Uri, or "-1" on failure, for example when phone, lasttime
		// or updatetime is missing.
		return Uri.parse(id+"");
	}

	@Override
	public boolean createTable(final SQLiteDatabase db, final Context context) {
		boolean flag = false;
		try {
			final StringBuilder sb = new StringBuilder();
			// _id is the rowid alias; the foreign key to contact(_id) is checked only when SQLite
			// foreign-key enforcement is on for the connection.
			sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(")
			  .append(WeightDetailColumns._ID + " INTEGER PRIMARY KEY NOT NULL,")
			  .append(WeightDetailColumns.USER_ID + " VARCHAR(50) NOT NULL,")
			  .append(WeightDetailColumns.CONTACT_ID + " INTEGER NOT NULL,")
			  .append(WeightDetailColumns.PHONE + " VARCHAR(50) NOT NULL,")
			  .append(WeightDetailColumns.CALL_WEIGHT + " INTEGER DEFAULT 0,")
			  .append(WeightDetailColumns.SMS_WEIGHT + " INTEGER DEFAULT 0,")
			  .append(WeightDetailColumns.LASTTIME + " BIGINT NOT NULL,")
			  .append(WeightDetailColumns.UPDATETIME + " BIGINT NOT NULL,")
			  .append("FOREIGN KEY(" + WeightDetailColumns.CONTACT_ID + ") REFERENCES contact(_id)")
			  .append(");");
			AppLog.logWarn(sb.toString());
			db.execSQL(sb.toString());
			flag = true;
		} catch (final Exception e) {
			AppLog.logVerbose(TABLE_NAME, e);
		}
		return flag;
	}

	@Override
	public boolean createIndexes(final SQLiteDatabase db, final Context context) {
		// No indexes; always true.
		return true;
	}

	@Override
	public boolean createTriggers(final SQLiteDatabase db, final Context context) {
		// If the first trigger is created and the second throws, the first stays and false is
		// returned.
		boolean flag = false;
		try {
			final StringBuilder sb = new StringBuilder();
			// The total is sum(call_weight) + sum(sms_weight) over all of the contact's rows: rows
			// (3, 1) and (2, 0) give 6. Only an existing weight row for the contact is updated;
			// without one, the trigger changes nothing.
			sb.append("CREATE TRIGGER " + UPDATE_TRIGGER + " ")
			  .append("AFTER UPDATE ")
			  .append("ON " + TABLE_NAME + " FOR EACH ROW ").append("BEGIN ")
			  .append("update " + WeightTable.TABLE_NAME + " set " + WeightColumns.WEIGHT + " = ")
			  .append("(select sum(a." + WeightDetailColumns.CALL_WEIGHT + ") + sum(a." + WeightDetailColumns.SMS_WEIGHT + ") from " + TABLE_NAME + " a where a." + WeightDetailColumns.CONTACT_ID + " = new." + WeightDetailColumns.CONTACT_ID + ") ")
			  .append("where " + WeightColumns.CONTACT_ID + " = new." + WeightDetailColumns.CONTACT_ID + ";")
			  .append("END;");
			AppLog.logWarn(sb.toString());
			db.execSQL(sb.toString());
			final StringBuilder sb2 = new StringBuilder();
			// The same recomputation runs on insert.
			sb2.append("CREATE TRIGGER " + INSERT_TRIGGER + " ")
			  .append("AFTER INSERT ")
			  .append("ON " + TABLE_NAME + " FOR EACH ROW ").append("BEGIN ")
			  .append("update " + WeightTable.TABLE_NAME + " set " + WeightColumns.WEIGHT + " = ")
			  .append("(select sum(a." + WeightDetailColumns.CALL_WEIGHT + ") + sum(a." + WeightDetailColumns.SMS_WEIGHT + ") from " + TABLE_NAME + " a where a." + WeightDetailColumns.CONTACT_ID + " = new." + WeightDetailColumns.CONTACT_ID + ") ")
			  .append("where " + WeightColumns.CONTACT_ID + " = new." + WeightDetailColumns.CONTACT_ID + ";")
			  .append("END;");
			AppLog.logWarn(sb2.toString());
			db.execSQL(sb2.toString());
			
			flag = true;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	@Override
	public boolean createExtras(final SQLiteDatabase db, final Context context) {
		boolean flag = true;
		return flag;
	}
	
}
