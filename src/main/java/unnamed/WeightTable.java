/*
 * Provides the weight table, one total per contact keyed by contact_id, through the provider-table
 * interface with plain SQLiteDatabase pass-through CRUD. Totals are written by WeightDetailTable's
 * triggers. This table's own triggers push each new total into contact.weight_weight_value and,
 * when a weight row is deleted, delete that contact's weight_detail rows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class WeightTable extends ProviderTable {

	public static final String TABLE_NAME = "weight";
	private static final String UPDATE_TRIGGER = TABLE_NAME + "_update_tig";
	private static final String DELETE_TRIGGER = TABLE_NAME + "_delete_tig";
	
	private static final String[] PATHS = { "ecp.weight" };
	
	public WeightTable(final ProviderConfig config){
		super(config);
		this.tableName = TABLE_NAME;
		super.authorities = PATHS;
	}
	
	@Override
	public int update(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final ContentValues contentValues, final String selection, final String selectionArg[]) {
		return db.update(TABLE_NAME, contentValues, selection, selectionArg);
	}

	@Override
	public int delete(final SQLiteDatabase db, final Context context, final int uri, final Uri uriObj, final String selection, final String[] selectionArg) {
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
		// contact_id is the INTEGER PRIMARY KEY and so the rowid, which means the returned Uri
		// holds the contact id, for example "42", or "-1" on failure such as a duplicate
		// contact_id.
		return Uri.parse(id+"");
	}

	@Override
	public boolean createTable(final SQLiteDatabase db, final Context context) {
		boolean flag = false;
		try {
			final StringBuilder sb = new StringBuilder();
			// One row per contact: a second insert for the same contact_id fails; weight defaults
			// to 0.
			sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(")
			  .append(WeightColumns.CONTACT_ID + " INTEGER PRIMARY KEY NOT NULL,")
			  .append(WeightColumns.WEIGHT + " INTEGER DEFAULT 0,")
			  .append("FOREIGN KEY(" + WeightColumns.CONTACT_ID + ") REFERENCES contact(_id)")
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
		// No indexes beyond the primary key; always true.
		return true;
	}

	@Override
	public boolean createTriggers(final SQLiteDatabase db, final Context context) {
		// Triggers are created in order; a failure after the first leaves it in place and returns
		// false.
		boolean flag = false;
		try {
			final StringBuilder sb = new StringBuilder();
			// Any update, whether from a caller or from weight_detail's triggers, copies the new
			// weight into the matching contact row; a contact without a weight row keeps its
			// stored value.
			sb.append("CREATE TRIGGER " + UPDATE_TRIGGER + " ")
			  .append("AFTER UPDATE ")
			  .append("ON " + TABLE_NAME + " FOR EACH ROW ").append("BEGIN ")
			  .append("update contact set weight_weight_value = new." + WeightColumns.WEIGHT + " ")
			  .append(" where _id = new." + WeightColumns.CONTACT_ID + ";")
			  .append("END;");
			AppLog.logWarn(sb.toString());
			db.execSQL(sb.toString());
			
			final StringBuilder sb2 = new StringBuilder();
			// Deleting a weight row removes its detail rows; because weight_detail has no delete
			// trigger, this does not loop back into the weight table.
			sb2.append("CREATE TRIGGER " + DELETE_TRIGGER + " ")
			  .append("AFTER DELETE ")
			  .append("ON " + TABLE_NAME + " FOR EACH ROW ").append("BEGIN ")
			  .append("delete from " + WeightDetailTable.TABLE_NAME + " where " + WeightDetailColumns.CONTACT_ID + " = old." + WeightColumns.CONTACT_ID + ";")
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
