/*
 * Defines contact_photo_view, which picks one photo entry per contact from the data table, and
 * serves it through ProviderTable methods that forward to SQLiteDatabase on the view name. The two
 * photo type codes come from ContactFieldIndex when the class loads and are written into the SQL
 * as numbers.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class ContactPhotoViewTable extends ProviderTable {

    public static final String VIEW_NAME = "contact_photo_view";

    /**
     * 本地联系人头像类型
     */
    protected static final int PHOTO_TYPE = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.photo.getValue());

    /**
     * 商务名片相册类型
     */
    protected static final int ECP_PHOTO_TYPE = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_photo.getValue());

    private static final String[] AUTHORITIES = new String[] {"ecp.contact_photo_view"};

    public ContactPhotoViewTable(ProviderConfig config) {
        super(config);
        this.tableName = VIEW_NAME;
        this.authorities = AUTHORITIES;
    }

    @Override
    public final int update(SQLiteDatabase db, Context context, int match, Uri uri, ContentValues values,
                      String whereClause, String[] whereArgs) {
        return db.update(ContactPhotoViewTable.VIEW_NAME, values, whereClause, whereArgs);
    }

    @Override
    public final int delete(SQLiteDatabase db, Context context, int match, Uri uri, String whereClause, String[] whereArgs) {
        return db.delete(ContactPhotoViewTable.VIEW_NAME, whereClause, whereArgs);
    }

    @Override
    public final Cursor query(SQLiteDatabase db, Context context, int match, Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        return db.query(ContactPhotoViewTable.VIEW_NAME, projection, selection, selectionArgs, null, null, orderBy);
    }

    @Override
    public final Uri insert(SQLiteDatabase db, Context context, int match, Uri uri, ContentValues values) {
        // insertOrThrow raises SQLException on failure rather than returning -1 as insert does.
        long id = db.insertOrThrow(ContactPhotoViewTable.VIEW_NAME, null, values);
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
            // IF NOT EXISTS keeps an older view definition in place.
            sql.append("CREATE VIEW IF NOT EXISTS " + ContactPhotoViewTable.VIEW_NAME + " AS ");
            sql.append("select ");
            sql.append("contact_id as contact_id,");
            // img_id is the chosen data row's _id; data0, data1 and data2 become the blob, path
            // and local id.
            sql.append("_id as img_id,");
            sql.append("data0 as img_blod,");
            sql.append("data1 as img_path,");
            sql.append("data2 as img_local_id ");
            sql.append(" from data where ");
            // Entries with null data0 are left out, so a contact whose photo entries all lack
            // data0 has no row.
            sql.append("data0 is not null and ");
            sql.append("(mimetype = " + PHOTO_TYPE + " or mimetype = " + ECP_PHOTO_TYPE + ") ");

            // GROUP BY contact_id gives one row per contact. The columns are not aggregated, so
            // when a contact has several photo entries SQLite takes them from an arbitrary row of
            // the group.
            sql.append(" group by contact_id ");

            sql.append(";");
            AppLog.logWarn(sql.toString());
            db.execSQL(sql.toString());
            return true;
        } catch (Exception e) {
            // Errors are logged and reported as false.
            AppLog.logVerbose(ContactPhotoViewTable.VIEW_NAME, e);
        }

        return false;
    }

    @Override
    public final boolean createIndexes(SQLiteDatabase db, Context context) {
        return true;
    }

    @Override
    public final boolean createTriggers(SQLiteDatabase db, Context context) {
        return true;
    }

    @Override
    public final boolean createExtras(SQLiteDatabase db, Context context) {
        return true;
    }

}
