/*
 * Defines a two-column table that maps an ecporcloudid text key to a localid text value, with at
 * most one row per key. Reads and writes pass straight to SQLiteDatabase with the caller's
 * selection. createTable uses IF NOT EXISTS. createIndexes reports false and createTriggers
 * reports true, and neither runs any SQL.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class EcpOrCloudToLocalTable extends ProviderTable {

    public static final String TABLE_NAME = "ecporcloudtolocal";

    /**
     * This one static array is shared by reference with every instance through the inherited
     * authorities field.
     */
    private static final String[] AUTHORITIES = { "ecp.ecporcloudtolocal" };

    /**
     * Runs the ProviderTable constructor first, then sets the inherited table name and
     * authorities.
     */
    public EcpOrCloudToLocalTable(ProviderConfig pc) {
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
		   // Returns the number of rows changed; changing ecporcloudid to a key that already
		   // exists violates the primary key.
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
		// Inserting an ecporcloudid that already exists violates the primary key, so
		// SQLiteDatabase.insert returns -1 and the Uri text is "-1".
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
		 newString.append("CREATE TABLE IF NOT EXISTS ");
		 newString.append(TABLE_NAME).append("(");
		 // Because ecporcloudid is the primary key, each key maps to at most one localid.
		 newString.append(EcpOrCloudToLocalColumns.ECP_OR_CLOUD_ID).append(" VARCHAR(50) PRIMARY KEY NOT NULL,");
		 newString.append(EcpOrCloudToLocalColumns.LOCAL_ID).append(" VARCHAR(50) NOT NULL");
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
	  // Reports false without running any SQL.
	  return false;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {
	   // Creates no triggers and reports success.
	   return true;
	}

}
