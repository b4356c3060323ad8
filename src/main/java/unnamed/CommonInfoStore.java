package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Key-value store over the commonInfo table: etags, load positions and flags, each either global
 * (no user id) or kept per user under the key name followed by the user id.
 */
public final class CommonInfoStore extends EcpBaseDao {
	private static final Uri commonInfoUri = Uri.parse(COMMON_INFO_URI);

	public CommonInfoStore(Context context) {
		super(context);
	}

	/**
	 * The tables answer an insert with the new row id, -1 when it failed.
	 */
	static boolean inserted(Uri uri) {
		return uri != null && !"-1".equals(uri.toString());
	}

	private static String buildKey(String userId, SyncKey key) {
		return userId == null ? key.getValue() : key.getValue() + "_" + userId;
	}

	/**
	 * Returns the stored value, or null when there is none or the query fails.
	 */
	public final String getValue(String userId, SyncKey key) {
		Cursor c = null;
		String value = null;
		try {
			c = query(commonInfoUri, new String[] { "value" }, "key = ? ", new String[] { buildKey(userId, key) }, null);
			if (c != null && c.moveToFirst()) {
				value = c.getString(0);
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(c);
		}
		return value;
	}

	/**
	 * Replaces the value, inserting the row when the key is new. False on failure.
	 */
	public final boolean setValue(SyncKey key, String userId, String value) {
		boolean result = false;
		try {
			String[] args = { buildKey(userId, key) };
			ContentValues values = new ContentValues();
			values.put("value", value);
			if (update(commonInfoUri, values, "key = ? ", args) > 0) {
				result = true;
			} else {
				values.put("key", args[0]);
				result = inserted(insert(commonInfoUri, values));
			}
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}
}
