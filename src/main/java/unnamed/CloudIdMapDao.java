/*
 * Keeps a table that maps cloud ids to local ids: one method checks whether a cloud id already has
 * a row, and the other inserts a new pair.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class CloudIdMapDao extends EcpBaseDao {

	private static Uri mapUri;

	public CloudIdMapDao(Context ctx) {
		super(ctx);
		// 云端id与本地id映射表uri
		mapUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.ecporcloudtolocal");
	}

	/**
	 * 根据云端id判断，映射是否存在
	 */
	public final boolean existsByCloudId(String cloudId) {
		boolean result = false;
		// A null or empty id returns false without querying.
		if (cloudId != null && cloudId.length() > 0) {
			Cursor c = null;
			try {
				c = query(mapUri, null, "ecporcloudid = ? ", new String[] { cloudId }, null);
				if (c != null) {
					// The result is true when at least one row matches, so duplicate rows still
					// count as present.
					if (c.getCount() > 0) {
						result = true;
					}
				}
			} catch (Exception e) {
				logError(e);
			} finally {
				closeCursor(c);
			}
		}
		return result;
	}

	public final boolean saveMapping(String cloudId, String localId) {
		// 返回结果
		boolean result = false;
		// The insert runs without checking for an existing row, so callers who want one row per
		// cloud id check existsByCloudId first.
		if (cloudId != null && cloudId.length() > 0) {
			try {
				ContentValues initialValues = new ContentValues();
				initialValues.put("ecporcloudid", cloudId);
				initialValues.put("localid", localId);
				insert(mapUri, initialValues);
				result = true;
			} catch (Exception e) {
				logError(e);
			}
		}
		return result;
	}
}
