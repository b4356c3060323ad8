/*
 * Defines contact_phone_view, which merges phone and ECP-info entries of local contacts with cloud
 * group members into one column set. It serves the view through the ProviderTable methods, which
 * forward to SQLiteDatabase on the view name. The first part's mimetype codes are read from
 * ContactFieldIndex at class load and written into the SQL as numbers.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class ContactPhoneViewTable extends ProviderTable {

    public static final String VIEW_NAME = "contact_phone_view";

    /**
     * If the lookup yields null, unboxing it to int throws and the class fails to initialize.
     */
    protected static final int PHONE_TYPE = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.phone.getValue());

    protected static final int ECP_INFO_TYPE = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_info.getValue());

    protected static final int ECP_GROUP_TYPE = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_group.getValue());

    private static final String[] AUTHORITIES = new String[] {"ecp.contact_phone_view"};

    public ContactPhoneViewTable(ProviderConfig config) {
        super(config);
        this.tableName = VIEW_NAME;
        this.authorities = AUTHORITIES;
    }

    @Override
    public final int update(SQLiteDatabase db, Context context, int match, Uri uri, ContentValues values,
                      String whereClause, String[] whereArgs) {
        return db.update(ContactPhoneViewTable.VIEW_NAME, values, whereClause, whereArgs);
    }

    @Override
    public final int delete(SQLiteDatabase db, Context context, int match, Uri uri, String whereClause, String[] whereArgs) {
        return db.delete(ContactPhoneViewTable.VIEW_NAME, whereClause, whereArgs);
    }

    @Override
    public final Cursor query(SQLiteDatabase db, Context context, int match, Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        return db.query(ContactPhoneViewTable.VIEW_NAME, projection, selection, selectionArgs, null, null, orderBy);
    }

    @Override
    public final Uri insert(SQLiteDatabase db, Context context, int match, Uri uri, ContentValues values) {
        long id = db.insert(ContactPhoneViewTable.VIEW_NAME, null, values);
        // db.insert reports failure as -1 instead of throwing, and that case becomes a null Uri.
        if (id < 0) {
            return null;
        }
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
            // IF NOT EXISTS keeps an existing view, so a changed SELECT takes effect only after
            // the old view is dropped.
            sql.append("CREATE VIEW IF NOT EXISTS " + ContactPhoneViewTable.VIEW_NAME + " AS ");
            // First part: one row per data entry of phone or ECP-info type, joined to its contact.
            // data0, data1, data4 and data5 become phone, remark, lookupkey and ecp_account.
            sql.append("select a.contact_id as contact_id,");
            sql.append("b.user_id as user_id,");
            sql.append("a.ref_ecp as ref_ecp,");
            sql.append("a.data0 as phone,");
            sql.append("b.showname as showname,");
            sql.append("a.data1 as remark,");
            sql.append("a.data4 as lookupkey,");
            sql.append("a.mimetype as mimetype,");
            sql.append("b.group_mask as group_mask,");
            sql.append("b.weight_weight_value as weight,");
            sql.append("b.weight_status as weight_status,");
            sql.append("b.local_contact_id as local_contact_id,");
            sql.append("a.data5 as ecp_account,");
            // A missing is_public reads as '0', and a missing is_inroster as '1'.
            sql.append("coalesce(a.data9,'0') as is_public,");
            sql.append("coalesce(a.data11,'1') as is_inroster,");
            // Concatenating (String) null yields the text null, so this emits the SQL literal NULL
            // as src.
            sql.append((String) null + " as src ,");
            sql.append((String) null + " as net_contact_id ");
            // LEFT JOIN keeps data rows with no matching contact, with their contact-side columns
            // NULL.
            sql.append(" from data a left join contact b ");
            sql.append(" on a.contact_id = b._id ");
            sql.append(" where (a.mimetype = " + PHONE_TYPE + " or a.mimetype = " + ECP_INFO_TYPE + ") ");

            // UNION, not UNION ALL, also drops rows equal in every column.
            sql.append(" union ");

            // Second part: one row per cloud group entry, with the group row's _id as contact_id
            // and its phone as lookupkey. ref_ecp is '1' when the cloud contact has a non-empty
            // ecp_account.
            sql.append("select a._id as contact_id,");
            sql.append(" a.user_id as user_id,");
            sql.append("( case when b.ecp_account is null or b.ecp_account = ''  then '0' else '1' end )  as ref_ecp,");
            // Takes the first data0 in ascending order among that cloud contact's cloud_data rows
            // of mimetype 6, or NULL when none exist.
            sql.append("( select d.data0 from cloud_data d where  d.cloud_contact_id = b._id and d.mimetype = 6 order by d.data0 limit 1 ) as phone,");
            sql.append("b.showname as showname,");
            sql.append((String) null + " as remark,");
            sql.append("a.phone as lookupkey,");
            sql.append("'-1' as mimetype,");
            sql.append("a.total_group_mask as group_mask,");
            sql.append("'0' as weight,");
            sql.append("'1' as weight_status,");
            sql.append("'0' as local_contact_id,");
            sql.append("b.ecp_account as ecp_account,");
            sql.append("'0' as is_public,");
            sql.append("1 as is_inroster,");
            sql.append("b.type as src ,");
            sql.append("b.net_contact_id as net_contact_id ");
            sql.append(" from ecp_group_for_cloud a left join cloud_contact b ");
            sql.append(" on a.net_contact_id = b.net_contact_id ");
            sql.append("where                                                               ");
            sql.append(" ( (                                                                 ");
            // Keeps a group entry only when exactly one cloud_contact has its b.net_contact_id and
            // total_group_mask is non-zero. With no matching cloud contact, b.net_contact_id is
            // NULL, the count is 0, and the entry is dropped.
            sql.append("   select count(*) from cloud_contact where net_contact_id=  b.net_contact_id       )=1");//去掉n:n与1:1的重复数据
            sql.append("  and a.total_group_mask <> 0 ");
            sql.append("   )");

            // Sorts the combined rows. Local rows carry a NULL net_contact_id, and SQLite orders
            // NULL first in ascending order, so they come before cloud rows.
            sql.append(" order by net_contact_id , a.contact_id asc ");

            sql.append(";");
            AppLog.logWarn("@@@@@@@@@@@@@@@@@@@"+sql.toString());
            db.execSQL(sql.toString());
            return true;
        } catch (Exception e) {
            AppLog.logVerbose(ContactPhoneViewTable.VIEW_NAME, e);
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
