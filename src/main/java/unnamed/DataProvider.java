/*
 * Wraps the base DAO's insert, update and delete2 so that each one also notifies observers of the
 * uri it wrote to. It also runs batches through the resolver and then notifies the data table uri.
 */
package unnamed;

import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

public final class DataProvider extends EcpBaseDao {
	private static Uri dataUri;

	public DataProvider(Context ctx) {
		super(ctx);
		dataUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.data");
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = super.update(uri, values, selection, selectionArgs);
		// The notification goes out after the write even when zero rows changed.
		contentResolver.notifyChange(uri, null);
		return count;
	}

	@Override
	public final int delete2(Uri uri, String selection, String[] selectionArgs) {
		int count = super.delete2(uri, selection, selectionArgs);
		contentResolver.notifyChange(uri, null);
		return count;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		Uri result = super.insert(uri, values);
		contentResolver.notifyChange(uri, null);
		return result;
	}

	/**
	 * 应用批量操作
	 */
	@Override
	@SuppressWarnings({ "rawtypes" })
	public final ContentProviderResult[] applyBatch2(ArrayList operations) {
		ContentProviderResult[] contentProviderResults = null;
		try {
			contentProviderResults = contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
			// Observers of dataUri are notified whatever uris the operations touched; on failure,
			// no notification is sent and null is returned.
			contentResolver.notifyChange(dataUri, null);
		} catch (Exception e) {
			logError(e);
		}
		return contentProviderResults;
	}

}
