package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Counts the user's unread messages, summed over the conversations of the fuse_unread_view.
 */
public final class UnreadCounter extends EcpBaseDao {
	private static final Uri unreadUri = Uri.parse(FUSE_UNREAD_VIEW_URI);

	public UnreadCounter(Context context) {
		super(context);
	}

	/**
	 * 0 when nothing is unread or the query fails.
	 */
	public final int getUnreadCount(String userId) {
		int count = 0;
		Cursor c = null;
		try {
			c = query(unreadUri, new String[] { FuseUnreadViewColumns.UNREAD_NUM }, FuseUnreadViewColumns.USER_ID + " = ? ", new String[] { userId }, null);
			while (c != null && c.moveToNext()) {
				count += c.getInt(0);
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(c);
		}
		return count;
	}
}
