/*
 * Defines the ecp_group_for_cloud table, whose rows carry a net_contact_id, a group_id and a
 * group_mask value. Triggers keep total_group_mask on every row of a net_contact_id in step with
 * inserts and deletes. The insert trigger ORs a row's mask into all rows sharing that
 * net_contact_id, and the delete trigger clears those bits again. createTable also seeds one row
 * with _id 100000, and the data operations pass straight to SQLiteDatabase.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class EcpGroupForCloudTable extends ProviderTable {

	public static final String TABLE_NAME = "ecp_group_for_cloud";

	/**
	 * These trigger names are used without IF NOT EXISTS, so creating the triggers a second time
	 * throws and createTriggers returns false.
	 */
	private static final String INSERT_TRIGGER = "ecp_group_for_cloud_insert_tig";
    
	private static final String DELETE_TRIGGER = "ecp_group_for_cloud_delete_tig";
	  
    /**
     * This one static array is shared by reference with every instance through the inherited
     * authorities field.
     */
    private static final String[] AUTHORITIES = { "ecp.ecp_group_for_cloud" };
    

    /**
     * Runs the ProviderTable constructor first, then sets the inherited table name and
     * authorities.
     */
    public EcpGroupForCloudTable(ProviderConfig provider) {
        super(provider);
        tableName = TABLE_NAME;
        authorities = AUTHORITIES;
    }
    
	/**
	 * Returns one UPDATE statement for a trigger body covering all rows with the row's
	 * net_contact_id. With isNew it ORs NEW.group_mask into total_group_mask, so 3 with mask 4
	 * gives 7; otherwise it clears OLD.group_mask's bits, so 7 with mask 4 gives 3. Because the
	 * insert trigger runs AFTER INSERT, the new row is among the rows it updates.
	 */
	private static String buildTotalGroupMaskSql(boolean isNew) {
		StringBuilder sb = new StringBuilder();
		if (isNew) {
			sb.append("update ecp_group_for_cloud set total_group_mask = ( total_group_mask | new.group_mask ) ");
			sb.append(" where net_contact_id = new.net_contact_id ");
			sb.append(";");
		} else {
			sb.append("update ecp_group_for_cloud set total_group_mask = ( total_group_mask & (~old.group_mask ) ) ");
			sb.append(" where net_contact_id = old.net_contact_id ");
			sb.append(";");
		}
		return sb.toString();
	}


	/* (non-Javadoc)
	 * @see unnamed.ProviderTable#update(android.database.sqlite.SQLiteDatabase, android.content.Context, int, android.net.Uri, android.content.ContentValues, java.lang.String, java.lang.String[])
	 */
    @Override
	public final int update(SQLiteDatabase db, Context context,int match,
			         Uri uri, ContentValues values,  String selection, String[] selectionArgs) {
		   // Plain update of the matching rows; no trigger fires on update, so total_group_mask is
		   // not recomputed here.
		   return db.update(TABLE_NAME, values, selection, selectionArgs);
	   }
    
	/* (non-Javadoc)
	 * @see unnamed.ProviderTable#delete(android.database.sqlite.SQLiteDatabase, android.content.Context, int, android.net.Uri, java.lang.String, java.lang.String[])
	 */
	@Override
	public final int delete(SQLiteDatabase db, Context context, int match, Uri uri,
			        String selection, String[] selectionArgs) {
		   // Each deleted row fires the delete trigger, which clears its mask bits from the
		   // remaining rows of that net_contact_id.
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
		// The Uri text is the new row id, or "-1" when SQLiteDatabase.insert fails.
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
		 // AUTOINCREMENT makes SQLite hand out ids above the largest one ever used, which the seed
		 // row below depends on.
		 newString.append(EcpGroupForCloudColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		 newString.append(EcpGroupForCloudColumns.NET_CONTACT_ID).append(" VARCHAR(50) NOT NULL,");
		 newString.append(EcpGroupForCloudColumns.USER_ID).append(" VARCHAR(50),");
		 newString.append(EcpGroupForCloudColumns.PHONE).append(" VARCHAR(50),");
		 newString.append(EcpGroupForCloudColumns.GROUP_ID).append(" VARCHAR(50) NOT NULL,");
		 // Both masks default to 0, so a row inserted without group_mask adds no bits through the
		 // insert trigger.
		 newString.append(EcpGroupForCloudColumns.GROUP_MASK).append(" BIGINT DEFAULT 0 ,");
		 newString.append(EcpGroupForCloudColumns.TOTAL_GROUP_MASK).append(" BIGINT DEFAULT 0");
		 newString.append(");");
		 AppLog.logError(newString.toString());
		 db.execSQL(newString.toString());
		 //初始化群id
		 String initGroupId = String.format("insert into %s (%s,%s,%s) " +
				 	            " values('%d','%s','%s') ;", 
		                        TABLE_NAME,
		                        EcpGroupForCloudColumns._ID,
		                        EcpGroupForCloudColumns.NET_CONTACT_ID,
		                        EcpGroupForCloudColumns.GROUP_ID,
		                        100000,
		                        "abc",
		                        "abc");
		 // Seeds one row with _id 100000 and the fixed text shown for the two NOT NULL columns, so
		 // under AUTOINCREMENT the next insert without an _id gets 100001. The insert has no
		 // conflict handling: if _id 100000 already exists it throws, and createTable returns
		 // false even though the table exists.
		 db.execSQL(initGroupId);
	   } catch(Exception e) {
          // A failure in either the create or the seed statement is logged under the table name
          // and reported as false.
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
	   boolean result = true;
	  try {
	    StringBuilder newString = new StringBuilder();
	    //insert trigger start ////
	    newString.append("CREATE TRIGGER ").append(INSERT_TRIGGER).append(" ")
        .append("AFTER INSERT ")
        .append("ON ").append(TABLE_NAME).append(" FOR EACH ROW ")
        .append("BEGIN ")
        .append(buildTotalGroupMaskSql(true))
        .append("END;");
	    
	    AppLog.logError(newString.toString());
	    db.execSQL(newString.toString());
	    
	    //delete trigger start ////
	    newString.setLength(0);
	    // The builder is cleared before this point, so the two CREATE TRIGGER statements go
	    // through separate execSQL calls; if the insert trigger fails, this one is not attempted.
	    newString.append("CREATE TRIGGER ").append(DELETE_TRIGGER).append(" ")
        .append("AFTER DELETE ")
        .append("ON ").append(TABLE_NAME).append(" FOR EACH ROW ")
        .append("BEGIN ")
        .append(buildTotalGroupMaskSql(false))
        .append("END;");
	    
	    AppLog.logError(newString.toString());
	    db.execSQL(newString.toString());
	   } catch(Exception e) {
          // Any failure is printed and reported as false.
          e.printStackTrace();  
    	  result = false;
       }
	  return result;
	}

}
