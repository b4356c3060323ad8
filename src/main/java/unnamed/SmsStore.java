/*
 * Edits messages in the system SMS content provider through the contentResolver inherited from
 * EcpBaseDao, addressing rows by _id and reporting failure as false after logging it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public final class SmsStore extends EcpBaseDao {
    public final static String idColumn = android.provider.BaseColumns._ID;
    public final static String address = "address";
    public final static String date = "date";
    public final static String type = "type";
    public final static String body = "body";
    public final static String read = "read";
    public final static String threadId = "thread_id";
    public final static String status = "status";
    public final static String subject = "subject";

    public final static Uri smsUri = Uri.parse("content://sms");

    public SmsStore(Context ctx) {
        super(ctx);

    }

    /**
     * Returns true even when no row matched, since the count that delete returns is not checked;
     * only an exception gives false.
     */
    public final boolean deleteById(int id) {
        boolean result = true;
        try {
            this.contentResolver.delete(smsUri, "_id = ? ", new String[]{String.valueOf(id)});
        } catch (Exception ex) {
            logError(ex);
            result = false;
        }
        return result;
    }

    /**
     * Sets read to 1 on the row whose _id matches; as in deleteById, a match of zero rows still
     * returns true.
     */
    public final boolean markAsRead(int id, int threadId) {
        boolean result = true;
        try {
            final ContentValues values = new ContentValues();
            values.put(read, 1);
            this.contentResolver.update(smsUri, values, "_id = ? ", new String[]{String.valueOf(id)});
        } catch (Exception ex) {
            logError(ex);
            result = false;
        }
        return result;
    }


}
