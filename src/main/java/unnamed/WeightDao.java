/*
 * Stores call and SMS weights per account and phone in the weight-detail table through the
 * provider. saveWeight takes the account from the login bundle or from UserDao. It then adds the
 * new weights to an existing row for the phone, or inserts a new row once ContactDataSource finds
 * a contact for it. The overrides of update, delete2, query and insert send a change notification
 * on the URI after each provider call.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class WeightDao extends EcpBaseDao{

    public ContactDataSource contactDao;
    private UserDao accountProvider;
    public static final int DEFAULT_LIMIT = 20;

    /**
     * Static but assigned in each constructor; every instance parses the same constant, so all of
     * them see the same value.
     */
    private static Uri weightDetailUri;

    public WeightDao(Context context) {
        super(context);
        weightDetailUri = Uri.parse(WEIGHT_DETAIL_URI);
        accountProvider = new UserDao(context);
        contactDao = new ContactDataSource(context);
    }

    /**
     * Writes "0" to call_weight in every row the provider matches for a null where clause; returns
     * the updated row count, or -1 if the update threw.
     */
    private int resetCallWeight() {
        int result = -1;
        ContentValues values = new ContentValues();
        values.put("call_weight", "0");
        try {
            result = update(weightDetailUri, values, null, null);
        } catch (Exception e) {
            logError(e);
        }
        return result;
    }

    private boolean contactExists(String account, String phone) {
        // A null or empty phone never counts as an existing row.
        if (phone == null || StringUtils.isEmpty(phone)) {
            return false;
        }
        boolean result = false;
        Cursor c = null;
        try {
            String[] PROJECTION = { "contact_id"};
            String where = "user_id = ? and " +"phone = ?";
            String[] selectionArgs = { account, phone };
            int contactId = -1;
            c = query(weightDetailUri, PROJECTION, where,
                    selectionArgs, null);
            if (c != null && c.moveToFirst()) {
                int contactIdcolumn = c.getColumnIndex("contact_id");
                contactId = c.getInt(contactIdcolumn);
            }
            // A row counts as existing only when one was read; with no row, contactId stays -1. A
            // stored contact_id of -1 would also read as absent.
            result = contactId == -1 ? false : true;
        } catch (Exception e) {
            logError(e);
        } finally {
            closeCursor(c);
        }
        return result;
    }

    /**
     * Adds the new weights to the stored ones and keeps the later last time. For example, stored
     * call_weight 3 plus callWeight 2 writes 5, and a stored lasttime of 100 against 80 keeps 100.
     * It returns true even when the lookup or the update throws.
     */
    private boolean updateWeight(String account, String mDestination,
                                            long lasttime, long callWeight, long smsWeight, long updatetime) {
        try {
            FileRecord fileRecord = queryWeightRecord(account, mDestination);
            ContentValues values = new ContentValues();
            values.put("call_weight", fileRecord.createdAt + callWeight);
            if(fileRecord.size > lasttime) {
                values.put("lasttime", fileRecord.size );
            }else {
                values.put("lasttime",lasttime);
            }
            values.put("sms_weight", fileRecord.modifiedAt + smsWeight);
            values.put("updatetime", updatetime);
            // The update matches on user_id and phone, the same as the lookup above.
            update(weightDetailUri, values, "user_id = ? and phone = ? ",
                    new String[] { account, mDestination });
        } catch (Exception e) {
            logError(e);
        }
        return true;
    }

    /**
     * Reads the first matching row into a FileRecord whose fields serve as storage: type holds
     * contact_id, path the phone, size lasttime, createdAt call_weight and modifiedAt sms_weight.
     * Returns null when no row matches or the query fails.
     */
    private FileRecord queryWeightRecord(String account, String mDestination) {
        FileRecord fileRecord = null;
        Cursor c = null;
        try {
            String where = "user_id = ? and " +"phone = ?";
            String[] selectionArgs = { account, mDestination };
            c = query(weightDetailUri, null, where, selectionArgs, null);
            if (c != null) {
                int contractIdIndex = c.getColumnIndex("contact_id");
                int nameIndex = c.getColumnIndex("phone");
                int timeIndex = c.getColumnIndex("lasttime");
                int callIndex = c.getColumnIndex("call_weight");
                int smsIndex = c.getColumnIndex("sms_weight");
                if (c.moveToFirst()) {
                    fileRecord = new FileRecord();
                    int id = c.getInt(contractIdIndex);
                    fileRecord.type = id;

                    String name = c.getString(nameIndex);
                    fileRecord.path = name;

                    long lastTime = c.getLong(timeIndex);
                    fileRecord.size = lastTime;

                    long callWeight = c.getLong(callIndex);
                    fileRecord.createdAt = callWeight;

                    long smsWeight = c.getLong(smsIndex);
                    fileRecord.modifiedAt = smsWeight;
                }
            }

        } catch (Exception e) {
            logError(e);
        } finally {
            closeCursor(c);
        }
        return fileRecord;
    }

    /**
     * Sums call_weight and sms_weight of the first matching row, so 4 and 6 give 10; returns 0
     * when no row matches or the query fails.
     */
    private long queryTotalWeight(String account, String mDestination) {
        long weight = 0;
        Cursor c = null;
        try {
            String[] PROJECTION = { "call_weight", "sms_weight" };
            String where = "user_id = ? and " +"phone = ?";
            String[] selectionArgs = { account, mDestination };
            c = query(weightDetailUri, PROJECTION, where,
                    selectionArgs, null);
            if (c != null) {
                int callIndex = c.getColumnIndex("call_weight");
                int smsIndex = c.getColumnIndex("sms_weight");

                if (c.moveToFirst()) {
                    weight = c.getLong(callIndex);
                    weight += c.getLong(smsIndex);
                }
            }

        } catch (Exception e) {
            logError(e);
        } finally {
            closeCursor(c);
        }

        return weight;
    }

    @Override
    public final int update(Uri url, ContentValues values, String where,
            String[] selectionArgs) {
        int result = super.update(url, values, where, selectionArgs);
        // The notification follows the provider call whether or not any row changed; an exception
        // from the provider skips it.
        contentResolver.notifyChange(url, null);
        return result;
    }

    @Override
    public final int delete2(Uri url, String sql, String[] selectionArgs) {
        int result = super.delete2(url, sql, selectionArgs);
        contentResolver.notifyChange(url, null);
        return result;
    }

    @Override
    public final Cursor query(Uri url, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = super.query(url, projection, selection, selectionArgs,
                sortOrder);
        // Reads also send a change notification, so an observer on the weight-detail URI is woken
        // by every lookup that saveWeight makes.
        contentResolver.notifyChange(url, null);
        return cursor;
    }

    @Override
    public final Uri insert(Uri url, ContentValues values) {
        Uri uri = super.insert(url, values);
        contentResolver.notifyChange(url, null);
        return uri;
    }

    public final boolean saveWeight(String mDestination,long lastTime, long callWeight, long smsWeight, long updatetime) {
        boolean result = false;
        String account = null;

        // An account from the login bundle is used without an emptiness check; only the UserDao
        // fallback returns false when the id is empty.
        if (LoginState.getLoginBundle() == null) {
            account = accountProvider.getCurrentUserId();
            if (StringUtils.isEmpty(account)) {
                return result;
            }
        }else{
            account = LoginState.getLoginBundle().getString("account");
        }

        // An existing row receives the new weights added to its stored ones; otherwise a new row
        // first needs a contact id.
        if (contactExists(account, mDestination)) {
            result = updateWeight(account, mDestination, lastTime, callWeight, smsWeight, updatetime);
        } else {
            try {
                // The phone is passed as the lookup key; -1 means no contact was found, and then
                // no row is inserted.
                int contactId = contactDao.getContactIdByLookupKey(mDestination, account);
                if (-1 == contactId) {
                    return result;
                }
                ContentValues values = new ContentValues();
                values.put("user_id", account);
                values.put("contact_id", contactId);
                values.put("phone", mDestination);
                values.put("call_weight", callWeight);
                values.put("sms_weight", smsWeight);
                values.put("lasttime", lastTime);
                values.put("updatetime", updatetime);
                insert(weightDetailUri, values);
                // Set only after insert returns without throwing.
                result = true;
            } catch (Exception e) {
                logError(e);
            }
        }
        return result;
    }

}
