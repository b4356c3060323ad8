/*
 * Defines the call detail table and serves its reads and writes by passing them straight to
 * SQLiteDatabase with the caller's selection and arguments. createTable builds the schema with IF
 * NOT EXISTS. The index, trigger and extras steps report success without running any SQL. Insert
 * returns the new row id as a bare Uri.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class EcpCallDetailTable extends ProviderTable {

    public static final String TABLE_NAME = "ecp_call_detail";

    /**
     * This one static array is assigned by reference to every instance through the inherited
     * authorities field.
     */
    private static final String[] AUTHORITIES = { "ecp.ecp_call_detail" };

    /**
     * Runs the ProviderTable constructor with the config first, then sets the inherited table name
     * and authorities.
     */
    public EcpCallDetailTable(ProviderConfig pc) {
        super(pc);
        tableName = TABLE_NAME;

        authorities = AUTHORITIES;
    }

    /* (non-Javadoc)
	 * @see unnamed.ProviderTable#update(android.database.sqlite.SQLiteDatabase, android.content.Context, int, android.net.Uri, android.content.ContentValues, java.lang.String, java.lang.String[])
	 */
    @Override
	public final int update(SQLiteDatabase db, Context context,int match,
			         Uri uri, ContentValues values,  String selection, String[] selectionArgs) {
		   // Ignores match and uri and returns the number of rows changed.
		   return db.update(TABLE_NAME, values, selection, selectionArgs);
	   }
    
	/* (non-Javadoc)
	 * @see unnamed.ProviderTable#delete(android.database.sqlite.SQLiteDatabase, android.content.Context, int, android.net.Uri, java.lang.String, java.lang.String[])
	 */
	@Override
	public final int delete(SQLiteDatabase db, Context context, int match, Uri uri,
			        String selection, String[] selectionArgs) {
		   // Returns the number of rows removed; a null selection deletes every row.
		   return db.delete(TABLE_NAME, selection, selectionArgs);
	   }

	/* (non-Javadoc)
	 * @see unnamed.ProviderTable#query(android.database.sqlite.SQLiteDatabase, android.content.Context, int, android.net.Uri, java.lang.String[], java.lang.String, java.lang.String[], java.lang.String)
	 */
	@Override
	public final Cursor query(SQLiteDatabase db, Context context, int match, Uri uri, String[] projection, 
			                String selection, String[] selectionArgs, String sortOrder) {
		// Queries this table alone; the caller must close the returned Cursor.
		return db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
	}

	/* (non-Javadoc)
	 * @see unnamed.ProviderTable#insert(android.database.sqlite.SQLiteDatabase, android.content.Context, int, android.net.Uri, android.content.ContentValues)
	 */
	@Override
	public final Uri insert(SQLiteDatabase db, Context context, int match, Uri uri,
			                         			ContentValues initialValues) {
		// The Uri text is the new row id, or "-1" when SQLiteDatabase.insert fails, for example on
		// a NOT NULL violation.
		return Uri.parse(String.valueOf(db.insert(TABLE_NAME, null, initialValues)));
	}

	@Override
	public final String getType(int match) {
		// No MIME type is reported for any match code.
		return null;
	}
	
	@Override
	public final boolean createTable(SQLiteDatabase db, Context context) {
	  boolean result = true;
	  try {
		 StringBuilder newString = new StringBuilder();
		 // IF NOT EXISTS lets a repeat call succeed without changing an existing schema.
		 newString.append("CREATE TABLE IF NOT EXISTS ");
		 newString.append(TABLE_NAME).append("(");
		 newString.append(EcpCallDetailColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		 // Every column except the two name columns is NOT NULL, so an insert that lacks call_id,
		 // user_id, type, caller, called or create_time fails and returns -1.
		 newString.append(EcpCallDetailColumns.CALL_ID).append(" VARCHAR(50) NOT NULL,");
		 newString.append(EcpCallDetailColumns.USER_ID).append(" VARCHAR(50) NOT NULL,");
		 newString.append(EcpCallDetailColumns.TYPE).append(" VARCHAR(10) NOT NULL,");
		 newString.append(EcpCallDetailColumns.CALLER).append(" VARCHAR(50) NOT NULL,");
		 newString.append(EcpCallDetailColumns.CALLER_NAME).append(" VARCHAR(50),");
		 newString.append(EcpCallDetailColumns.CALLED).append(" VARCHAR(50) NOT NULL,");
		 newString.append(EcpCallDetailColumns.CALLED_NAME).append(" VARCHAR(50),");
		 // create_time uses an integer column, so SQLite stores it as a signed integer of up to 64
		 // bits.
		 newString.append(EcpCallDetailColumns.CREATE_TIME).append(" BIGINT NOT NULL");
		 newString.append(");");
		 AppLog.logWarn(newString.toString());
		 db.execSQL(newString.toString());
	   } catch(Exception e) {
          // A SQL error is logged under the table name and reported as false.
          AppLog.logVerbose(TABLE_NAME, e);
    	  result = false;
       }
	 return result;
	}

	@Override
	final public boolean createIndexes(SQLiteDatabase db, Context context) {
	  // Creates no indexes and reports success.
	  return true;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {
	   // Creates no triggers and reports success.
	   return true;
	}

	@Override
	final public boolean createExtras(SQLiteDatabase db, Context context) {
		// Creates no extra objects and reports success.
		return true;
	}
}
