/*
 * Defines the generic contact data table and keeps derived columns of the contact table current
 * through SQLite triggers. Each row belongs to a contact through contact_id, is tagged with an
 * integer mimetype, and carries thirteen text slots, data0 to data12. Reads and writes go straight
 * to SQLiteDatabase with the caller's selection, and insert returns the new row id as a bare Uri.
 * Schema setup is split into createTable, createIndexes and createTriggers. The insert, update and
 * delete triggers recount roster_count, set or clear group_mask bits, refresh showname, and reset
 * fields on phone rows when an ecp_info row is deleted.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class DataTable extends ProviderTable {

    public static final String TABLE_NAME = "data";

    /**
     * Trigger names are fixed, and createTriggers uses them in CREATE TRIGGER without IF NOT
     * EXISTS, so each trigger can be created only once per database.
     */
    public static final String INSERT_TRIGGER = "data_insert_tig";

    public static final String UPDATE_BEFORE_TRIGGER = "data_update_before_tig";
    
    public static final String UPDATE_AFTER_TRIGGER = "data_update_after_tig";

    public static final String DELETE_TRIGGER = "data_delete_tig";
    
    /**
     * These values are resolved once, when the class loads, from ContactFieldIndex's name-to-index
     * lookup. If a lookup yields null, the cast-and-unbox throws NullPointerException and class
     * initialization fails. The numbers are concatenated into trigger SQL, so a trigger keeps the
     * numbers that were in effect when it was created.
     */
    protected static final int ECP_INFO_MIMETYPE = (Integer) ContactFieldIndex.getNameToIndex().get(
                    ChatField.ecp_info.getValue());
    
    protected static final int PHONE_MIMETYPE = (Integer) ContactFieldIndex.getNameToIndex().get(
                    ChatField.phone.getValue());

    protected static final int ECP_GROUP_MIMETYPE = (Integer) ContactFieldIndex.getNameToIndex().get(
                    ChatField.ecp_group.getValue());
    
    protected static final int GROUP_MIMETYPE = (Integer) ContactFieldIndex.getNameToIndex().get(
                    ChatField.group.getValue());
    
    /**
     * This one static array is handed by reference to every instance through the inherited
     * authorities field.
     */
    private static final String[] AUTHORITIES = { "ecp.data" };

    /**
     * Runs the ProviderTable constructor with the config first, then fills the inherited tableName
     * and authorities fields for this table.
     */
    public DataTable(ProviderConfig pc) {
        super(pc);
        tableName = TABLE_NAME;

        authorities = AUTHORITIES;
    }

    /**
     * Returns one UPDATE statement, ending in a semicolon, for use in a trigger body. It sets
     * contact.roster_count to the number of distinct non-null data4 values among the contact's
     * ecp_info rows, reading NEW when isNew is true and OLD otherwise. The inner GROUP BY yields
     * one row per distinct data4 and count(data4) skips the NULL group, so data4 values x, x, y
     * and NULL give 2.
     */
    private static String buildRosterCountSql(boolean isNew) {
        StringBuilder sb = new StringBuilder();
        if (isNew) {
        	sb.append("update contact set roster_count = (");
            sb.append("select count(data4) from (");
                sb.append("select data4 from data where ");
                sb.append(" contact_id = new.contact_id and ");
                sb.append(" mimetype = "+ECP_INFO_MIMETYPE+" ");
                sb.append(" group by data4 ");
            sb.append(")) where _id = new.contact_id and ");
            // This guard on the triggering row means a row of any other mimetype leaves the
            // contact unchanged, even though the statement still runs.
            sb.append(" new.mimetype = "+ECP_INFO_MIMETYPE+" ;");
        } else { 
        	sb.append("update contact set roster_count = (");
            sb.append("select count(data4) from (");
                sb.append("select data4 from data where ");
                sb.append(" contact_id = old.contact_id    and ");
                sb.append(" mimetype = "+ECP_INFO_MIMETYPE+" ");
                sb.append(" group by data4 ");
            sb.append(")) where _id = old.contact_id and ");
            sb.append(" old.mimetype = "+ECP_INFO_MIMETYPE+" ;");
        }
        return sb.toString();
    }

    /**
     * Returns one UPDATE statement for a trigger body that adjusts contact.group_mask by the row's
     * data2 when the row's mimetype is either group type. With isNew it sets those bits, so a mask
     * of 5 with data2 2 gives 7; otherwise it clears them, so 7 with data2 2 gives 5. SQLite
     * converts the TEXT data2 to an integer for the bitwise operators.
     */
    private static String buildGroupMaskSql(boolean isNew) {
        StringBuilder sb = new StringBuilder();
        if (isNew) {
        	sb.append("update contact set group_mask = group_mask | new.data2");
        	sb.append(" where _id = new.contact_id ");
        	sb.append(" and ( new.mimetype=").append(ECP_GROUP_MIMETYPE).append(" OR new.mimetype=").append(GROUP_MIMETYPE).append(");");
        } else {
        	sb.append("update contact set group_mask = group_mask & (~old.data2)");
        	sb.append(" where _id = old.contact_id ");
        	sb.append(" and ( old.mimetype=").append(ECP_GROUP_MIMETYPE).append(" OR old.mimetype=").append(GROUP_MIMETYPE).append(");");
        }
        return sb.toString();
    }

    /* (non-Javadoc)
	 * @see unnamed.ProviderTable#update(android.database.sqlite.SQLiteDatabase, android.content.Context, int, android.net.Uri, android.content.ContentValues, java.lang.String, java.lang.String[])
	 */
    @Override
	public final int update(SQLiteDatabase db, Context context,int match,
			         Uri uri, ContentValues values,  String selection, String[] selectionArgs) {
		   // Ignores match and uri and returns the number of rows changed; the BEFORE and AFTER
		   // update triggers run for each changed row.
		   return db.update(TABLE_NAME, values, selection, selectionArgs);
	   }
    
	/* (non-Javadoc)
	 * @see unnamed.ProviderTable#delete(android.database.sqlite.SQLiteDatabase, android.content.Context, int, android.net.Uri, java.lang.String, java.lang.String[])
	 */
	@Override
	public final int delete(SQLiteDatabase db, Context context, int match, Uri uri,
			        String selection, String[] selectionArgs) {
		   // Returns the number of rows deleted; a null selection removes all rows, and the delete
		   // trigger runs once per removed row.
		   return db.delete(TABLE_NAME, selection, selectionArgs);
	   }

	/* (non-Javadoc)
	 * @see unnamed.ProviderTable#query(android.database.sqlite.SQLiteDatabase, android.content.Context, int, android.net.Uri, java.lang.String[], java.lang.String, java.lang.String[], java.lang.String)
	 */
	@Override
	public final Cursor query(SQLiteDatabase db, Context context, int match, Uri uri, String[] projection, 
			                String selection, String[] selectionArgs, String sortOrder) {
		// Queries this table alone with no GROUP BY or HAVING; the caller owns the returned Cursor
		// and must close it.
		return db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
	}

	/* (non-Javadoc)
	 * @see unnamed.ProviderTable#insert(android.database.sqlite.SQLiteDatabase, android.content.Context, int, android.net.Uri, android.content.ContentValues)
	 */
	@Override
	public final Uri insert(SQLiteDatabase db, Context context, int match, Uri uri,
			                         			ContentValues initialValues) {
		// db.insert returns the new row id, or -1 on failure, so the Uri is just that number as
		// text, for example "42" or "-1", with no scheme or authority.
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
		 // IF NOT EXISTS makes a repeat call succeed without altering an existing table's schema.
		 newString.append("CREATE TABLE IF NOT EXISTS ");
		 newString.append(TABLE_NAME).append("(");
		 newString.append(DataTableColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		 newString.append(DataTableColumns.CONTACT_ID).append(" INTEGER,");
		 newString.append(DataTableColumns.USER_ID).append(" VARCHAR(50),");
		 newString.append(DataTableColumns.MIMETYPE).append(" INTEGER,");
		 // ref_local and ref_ecp start at 0 when an insert omits them; the delete trigger later
		 // resets ref_ecp to 0 on matching phone rows.
		 newString.append(DataTableColumns.REF_LOCAL).append(" INTEGER DEFAULT 0,");
		 newString.append(DataTableColumns.REF_ECP).append(" INTEGER DEFAULT 0,");
         newString.append(DataTableColumns.DATA0).append(" TEXT,");
         newString.append(DataTableColumns.DATA1).append(" TEXT,");
         newString.append(DataTableColumns.DATA2).append(" TEXT,");
         newString.append(DataTableColumns.DATA3).append(" TEXT,");
         newString.append(DataTableColumns.DATA4).append(" TEXT,");
         newString.append(DataTableColumns.DATA5).append(" TEXT,");
         newString.append(DataTableColumns.DATA6).append(" TEXT,");
         newString.append(DataTableColumns.DATA7).append(" TEXT,");
         newString.append(DataTableColumns.DATA8).append(" TEXT,");
         newString.append(DataTableColumns.DATA9).append(" TEXT,");
         newString.append(DataTableColumns.DATA10).append(" TEXT,");
         newString.append(DataTableColumns.DATA11).append(" TEXT,");
         newString.append(DataTableColumns.DATA12).append(" TEXT,");
         // SQLite enforces these references only when foreign key support is turned on for the
         // connection.
         newString.append("FOREIGN KEY(contact_id) REFERENCES contact(_id),");
         newString.append("FOREIGN KEY(mimetype) REFERENCES mimetype(_id)");
		 newString.append(");");
		 AppLog.logWarn(newString.toString());
		 db.execSQL(newString.toString());
	   } catch(Exception e) {
          // Any SQL error is logged under the table name and reported as false instead of being
          // thrown.
          AppLog.logVerbose(TABLE_NAME, e);
    	  result = false;
       }
	 return result;
	}

	@Override
	public final boolean createIndexes(SQLiteDatabase db, Context context) {
	  boolean result = true;
	  try {
		  StringBuilder newString = new StringBuilder();
		  // These names match the DataIndexNames constants. CREATE INDEX has no IF NOT EXISTS, so
		  // a second run throws on the first index and the method returns false.
		  newString.append("CREATE INDEX data_contact_id_index ON data(contact_id);");
		  newString.append("CREATE INDEX data_mimetype_index ON data(mimetype);");
		  newString.append("CREATE INDEX data_contact_id_mimetype_index ON data(contact_id,mimetype);");
		  AppLog.logWarn(newString.toString());
		  // execSQL runs only the first statement, so each index is created on its own
		  for (String statement : newString.toString().split(";")) {
			  // String.split drops the empty piece after the final semicolon, so the three
			  // statements give exactly three calls, each with its semicolon put back.
			  db.execSQL(statement + ";");
		  }
	  
	  }catch(Exception e){
		  // The stack trace is printed and the failure is reported as false; indexes made by
		  // earlier iterations are not dropped here.
		  e.printStackTrace();
		  result = false;
	  }
	  return result;
	}

	@Override
	public final boolean createTriggers(SQLiteDatabase db, Context context) {
	   // If any of these triggers already exists, its execSQL throws, the catch returns false, and
	   // the triggers built after it in this method are not created.
	   boolean result = true;
	  try {
	    StringBuilder newString = new StringBuilder();
	    // After each inserted row, the trigger runs the roster recount and then sets group bits
	    // from the NEW row; each statement's own mimetype check decides whether it changes
	    // anything.
	    newString.append("CREATE TRIGGER ").append(INSERT_TRIGGER).append(" ")
	             .append("AFTER INSERT ")
	             .append("ON ").append(TABLE_NAME).append(" FOR EACH ROW ")
	             .append("BEGIN ")
	             .append(buildRosterCountSql(true))
	             .append(buildGroupMaskSql(true))
	             .append("END;");
	    AppLog.logWarn(newString.toString());
	    db.execSQL(newString.toString());
	    //insert trigger end ////
	    
	    //update trigger start ////
	    newString.setLength(0);
	    // Recounts roster_count for the OLD contact before the row changes, so the count comes
	    // from the table as it stands before the new values are written.
	    newString.append("CREATE TRIGGER ").append(UPDATE_BEFORE_TRIGGER).append(" ")
        .append("BEFORE UPDATE ")
        .append("ON ").append(TABLE_NAME).append(" FOR EACH ROW ")
        .append("BEGIN ")
        .append(buildRosterCountSql(false))
        .append("END;");
	    AppLog.logWarn(newString.toString());
		db.execSQL(newString.toString());
		//update trigger after start ////
	    newString.setLength(0);
	    // After an update, this trigger runs four statements in order. It refreshes showname for
	    // the NEW contact and then for the OLD contact, and recounts roster_count for the NEW
	    // contact. Finally, when the updated row is a group type, it rebuilds group_mask as the
	    // sum of distinct data2 values among the contact's group-type rows: data2 values 1, 4 and
	    // 4 give 1 + 4 = 5.
	    newString.append("CREATE TRIGGER ").append(UPDATE_AFTER_TRIGGER).append(" ")
        .append("AFTER UPDATE ")
        .append("ON ").append(TABLE_NAME).append(" FOR EACH ROW ")
        .append("BEGIN ");
	    // showname becomes the first non-null of data8, data7 and data6 from the contact's
	    // ecp_info row, so a NULL data8 with data7 set gives data7. This applies only to contacts
	    // with local_contact_id 0 and only when the updated row is an ecp_info row. If the contact
	    // has several ecp_info rows, the scalar subquery uses the first row it finds.
	    newString.append("update contact set showname = " +
	    		"(select coalesce(");
	    newString.append("a."+DataValueColumns.DATA8+",a."+DataValueColumns.DATA7+",a."+DataValueColumns.DATA6);
	    newString.append(") from "+ TABLE_NAME +" a where a."+DataTableColumns.CONTACT_ID+" = new."+DataTableColumns.CONTACT_ID+" and a."+DataTableColumns.MIMETYPE+ " = " + ECP_INFO_MIMETYPE +")");
	    newString.append(" where _id = new."+DataTableColumns.CONTACT_ID + " and local_contact_id = 0  and ");
	    newString.append(" new."+ DataTableColumns.MIMETYPE + " = " + ECP_INFO_MIMETYPE + ";") ;
	    // Repeats the refresh keyed on OLD.contact_id, so a contact the row was moved away from is
	    // recomputed as well; when contact_id is unchanged, both statements hit the same contact.
	    newString.append("update contact set showname = " +
        "(select coalesce(");
	    newString.append("b."+DataValueColumns.DATA8+",b."+DataValueColumns.DATA7+",b."+DataValueColumns.DATA6);
	    newString.append(") from "+ TABLE_NAME +" b where b."+DataTableColumns.CONTACT_ID+" = old."+DataTableColumns.CONTACT_ID+" and b."+DataTableColumns.MIMETYPE+ " = " + ECP_INFO_MIMETYPE +")");
	    newString.append(" where _id = old."+DataTableColumns.CONTACT_ID + " and local_contact_id = 0  and ");
	    newString.append(" old."+ DataTableColumns.MIMETYPE + " = " + ECP_INFO_MIMETYPE + ";") ;
	    // Recounts roster_count for the NEW contact with the row's updated values in place.
	    newString.append(buildRosterCountSql(true));
	    //更新组
	    newString.append("update contact set group_mask = ")
	    .append("(select sum (data2) from ( select DISTINCT data2 from "+TABLE_NAME) 
	    .append(" where "+DataTableColumns.CONTACT_ID+" = new."+DataTableColumns.CONTACT_ID + " AND ") 
	    .append("("+DataTableColumns.MIMETYPE + "=" + GROUP_MIMETYPE + " OR " + DataTableColumns.MIMETYPE + "="+ECP_GROUP_MIMETYPE+ ")") 
	    .append("))")
	    .append(" where _id = new."+DataTableColumns.CONTACT_ID + " and ") 
	    .append("( new." + DataTableColumns.MIMETYPE + " = " + GROUP_MIMETYPE + " OR " + "new." + DataTableColumns.MIMETYPE + " = " + ECP_GROUP_MIMETYPE + ")" +" ;")
	    .append("END;");
	    AppLog.logWarn(newString.toString());
	    db.execSQL(newString.toString());
	    //delete trigger start ////
	    newString.setLength(0);
	    // When an ecp_info row is deleted, phone rows of the same contact whose data0 and data4
	    // equal the deleted row's get ref_ecp and data6 set to 0. Then roster_count is recounted
	    // and the row's data2 bits are cleared from group_mask, each step guarded by the OLD row's
	    // mimetype.
	    newString.append("CREATE TRIGGER ").append(DELETE_TRIGGER).append(" ")
        .append("AFTER DELETE ")
        .append("ON ").append(TABLE_NAME).append(" FOR EACH ROW ")
        .append("BEGIN ")
        .append("update ")
        .append(TABLE_NAME).append(" set ")
        .append(DataTableColumns.REF_ECP).append(" = 0,")
        .append(DataTableColumns.DATA6).append(" = 0 where ")
        .append(DataTableColumns.CONTACT_ID).append(" = old." + DataTableColumns.CONTACT_ID)
        .append(" and "+ DataTableColumns.MIMETYPE+" = "+PHONE_MIMETYPE)
        .append(" and ").append(DataTableColumns.DATA0 + " = old." + DataTableColumns.DATA0 )
        .append(" and ").append(DataTableColumns.DATA4+" = old."+DataTableColumns.DATA4)
        .append(" and old." + DataTableColumns.MIMETYPE +" = " +ECP_INFO_MIMETYPE)
        .append(";")
        .append(buildRosterCountSql(false))
        .append(buildGroupMaskSql(false))
        .append("END;");
	    
	    AppLog.logWarn(newString.toString());
	    db.execSQL(newString.toString());
	   } catch(Exception e) {
          // Any failure while building or creating the triggers is printed and reported as false.
          e.printStackTrace();  
    	  result = false;
       }
	  return result;
	}

	@Override
	final public boolean createExtras(SQLiteDatabase db, Context context) {
		// Creates no extra schema objects and reports success.
		return true;
	}

}
