/*
 * Keeps per-recipient delivery log rows for a batch and message through a content provider.
 * insertLogs writes one row per target with status unsent in one applyBatch2 call. queryLogs reads
 * the rows of a batch and message back as ForwardTarget objects carrying row id, phone and status.
 * The three update methods change status by row id, by whole batch, or by batch and recipient.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LogDao extends EcpBaseDao {
	/**
	 * Static and reassigned by each constructor, so all instances share the last parsed URI.
	 */
	public static Uri logUri;

	public LogDao(Context context) {
		super(context);
		logUri = Uri
				.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.batch_log");
	}

	/**
	 * Removes all log rows of the batch whatever their message id; errors are only logged.
	 */
	private void deleteLogs(String batchId) {
		try {
			String[] selectionArgs = { batchId };
			delete2(logUri, "batch_id = ? ", selectionArgs);
		} catch (Exception e) {
			logError(e);
		}
	}

	public final ArrayList queryLogs(String batchId, int messageId) {
		Cursor cursor = null;
		ArrayList logs = new ArrayList();
		try {
			String selection = "batch_id = ? and " + "message_id = ? ";
			String[] projection = { "_id", "dest_id", "status" };
			// The message id is passed as text, so 7 becomes "7" for the message_id placeholder.
			String[] selectionArgs = { batchId, String.valueOf(messageId) };
			cursor = query(logUri, projection, selection, selectionArgs,
					null);
			if (cursor != null) {
				int idIndex = cursor.getColumnIndex("_id");
				int destIdIndex = cursor.getColumnIndex("dest_id");
				int statusIndex = cursor.getColumnIndex("status");
				while (cursor.moveToNext()) {
					ForwardTarget target = new ForwardTarget();
					// The row id is kept in target.id so callers can pass it to updateStatusById
					// later.
					target.id = cursor.getInt(idIndex);
					target.phone = cursor.getString(destIdIndex);
					target.status = cursor.getString(statusIndex);
					logs.add(target);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return logs;
	}

	/**
	 * Returns true unless update throws; the number of changed rows is not checked, so an id with
	 * no row still gives true.
	 */
	public final boolean updateStatusById(int id, String status) {
		boolean result = true;
		try {
			ContentValues values = new ContentValues();
			values.put("status", status);
			String[] selectionArgs = { String.valueOf(id) };
			update(logUri, values, "_id = ? ", selectionArgs);
		} catch (Exception e) {
			logError(e);
			result = false;
		}
		return result;
	}

	public final boolean updateStatusByBatch(String batchId,
			String status) {
		boolean result = true;
		try {
			ContentValues values = new ContentValues();
			values.put("status", status);
			String[] selectionArgs = { batchId };
			// Changes every row of the batch, across all message ids.
			update(logUri, values, "batch_id = ? ", selectionArgs);
		} catch (Exception e) {
			logError(e);
			result = false;
		}
		return result;
	}

	public final boolean updateStatusForBatch(String batchId,
			String destId, String status) {
		boolean result = true;
		try {
			ContentValues values = new ContentValues();
			values.put("status", status);
			String[] selectionArgs = { batchId, destId };
			// Limits the update to one recipient in the batch; that recipient's rows for all
			// message ids change together.
			update(logUri, values, "batch_id = ? and dest_id = ? ", selectionArgs);
		} catch (Exception e) {
			logError(e);
			result = false;
		}
		return result;
	}

	public final boolean insertLogs(String batchId, List targets,
			int messageId) {
		boolean result = false;
		try {
			ArrayList operations = new ArrayList();
			Iterator iterator = targets.iterator();
			while (iterator.hasNext()) {
				ForwardTarget target = (ForwardTarget) iterator
						.next();
				ContentProviderOperation operation = ContentProviderOperation
						.newInsert(logUri)
						.withValue("batch_id", batchId)
						.withValue("dest_id", target.phone)
						.withValue("message_id", Integer.valueOf(messageId))
						.withValue("status", MessageState.unsent.getValue())
						.build();
				operations.add(operation);
			}
			// As in ContactDao, only a non-null result from applyBatch2 counts as success.
			if (applyBatch2(operations) != null)
				result = true;
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}
}
