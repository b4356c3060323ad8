/*
 * Reads and writes a batch's contact rows, keyed by batch_id, through a content provider. Each row
 * pairs a dest_id taken from a target's phone with its dest_name. insertContacts writes all rows
 * of a batch in one applyBatch2 call, while the query methods read them back as plain ids or as
 * ForwardTarget objects.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactDao extends EcpBaseDao {
	/**
	 * Static and reassigned by each constructor, so all instances use the last parsed URI.
	 */
	private static Uri contactUri;

	public ContactDao(Context context) {
		super(context);
		contactUri = Uri
				.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.batch_contact");
	}

	/**
	 * BatchDao uses this to compare a stored batch's members with new targets; errors are logged
	 * and yield the rows read so far.
	 */
	public final ArrayList queryDestIds(String batchId) {
		Cursor cursor = null;
		ArrayList destIds = new ArrayList();
		try {
			String[] projection = { "dest_id" };
			String[] selectionArgs = { batchId };
			cursor = query(contactUri, projection,
					"batch_id = ? ", selectionArgs, null);
			if (cursor != null) {
				int destIdIndex = cursor.getColumnIndex("dest_id");
				while (cursor.moveToNext())
					destIds.add(cursor.getString(destIdIndex));
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return destIds;
	}

	public final boolean insertContacts(String batchId, List targets) {
		boolean result = false;
		try {
			ArrayList operations = new ArrayList();
			Iterator iterator = targets.iterator();
			while (iterator.hasNext()) {
				ForwardTarget target = (ForwardTarget) iterator
						.next();
				ContentProviderOperation operation = ContentProviderOperation
						.newInsert(contactUri)
						.withValue("batch_id", batchId)
						.withValue("dest_id", target.phone)
						.withValue("dest_name", target.name).build();
				operations.add(operation);
			}
			// Success needs a non-null result from applyBatch2; an empty target list still passes
			// an empty operation list, so the result then rests on what applyBatch2 returns for
			// it.
			if (applyBatch2(operations) != null)
				result = true;
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}

	public final ArrayList queryContacts(String batchId) {
		ArrayList contacts = new ArrayList();
		Cursor cursor = null;
		try {
			String[] projection = { "dest_id", "dest_name" };
			String[] selectionArgs = { batchId };
			cursor = query(contactUri, projection,
					"batch_id = ? ", selectionArgs, null);
			if (cursor != null) {
				int destIdIndex = cursor.getColumnIndex("dest_id");
				int destNameIndex = cursor.getColumnIndex("dest_name");
				while (cursor.moveToNext()) {
					// Only phone and name are filled; other ForwardTarget fields keep their
					// defaults.
					ForwardTarget target = new ForwardTarget();
					target.phone = cursor.getString(destIdIndex);
					target.name = cursor.getString(destNameIndex);
					contacts.add(target);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return contacts;
	}

	/**
	 * Removes every contact row of the batch; failures are only logged, so callers cannot tell.
	 */
	public final void deleteBatch(String batchId) {
		try {
			String[] selectionArgs = { batchId };
			delete2(contactUri, "batch_id = ? ", selectionArgs);
		} catch (Exception e) {
			logError(e);
		}
	}
}
