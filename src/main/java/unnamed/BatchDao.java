/*
 * Finds or creates a stored batch of forwarding targets through a content provider, with
 * ContactDao holding each batch's contact rows. createBatch looks up batch ids by user and contact
 * count and checks each candidate's contacts against the target phones. It reuses the first
 * candidate that matches; otherwise it inserts a batch row and then its contact rows, and deletes
 * the batch row again if the contacts fail to insert.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class BatchDao extends EcpBaseDao {
	/**
	 * Static and reassigned by every constructor, so all instances share the last parsed URI.
	 */
	public static Uri batchUri;
	private ContactDao contactDb;

	public BatchDao(Context context) {
		super(context);
		batchUri = Uri
				.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.batch");
		contactDb = new ContactDao(context);
	}

	/**
	 * Returns ids of this user's batches with exactly contactSize contacts; on an exception it
	 * logs and returns whatever was read so far, possibly an empty list.
	 */
	private ArrayList queryBatchIds(String userId, int contactSize) {
		Cursor cursor = null;
		ArrayList batchIds = new ArrayList();
		try {
			String[] projection = { "batch_id" };
			String selection = "user_id = ? and " + "contact_size = ? ";
			String[] selectionArgs = { userId, String.valueOf(contactSize) };
			cursor = query(batchUri, projection, selection, selectionArgs,
					null);
			if (cursor != null) {
				int batchIdIndex = cursor.getColumnIndex("batch_id");
				while (cursor.moveToNext())
					batchIds.add(cursor.getString(batchIdIndex));
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return batchIds;
	}

	/**
	 * Order and duplicates are kept, so two targets with the same phone give two entries and raise
	 * the count used for matching.
	 */
	private static ArrayList extractDestIds(List targets) {
		ArrayList destIds = new ArrayList();
		Iterator iterator = targets.iterator();
		while (iterator.hasNext()) {
			ForwardTarget target = (ForwardTarget) iterator
					.next();
			destIds.add(target.phone);
		}
		return destIds;
	}

	private void deleteBatch(String batchId) {
		try {
			String[] selectionArgs = { batchId };
			delete2(batchUri, "batch_id = ? ", selectionArgs);
		} catch (Exception e) {
			logError(e);
		}
	}

	private boolean insertBatch(String userId, String batchId,
			String showName) {
		boolean result = false;
		try {
			ContentValues values = new ContentValues();
			values.put("batch_id", batchId);
			values.put("user_id", userId);
			values.put("showname", showName);
			values.put("create_time", Long.valueOf(new Date()
					.getTime()));
			insert(batchUri, values);
			result = true;
		} catch (Exception e) {
			logError(e);
		}
		return result;
	}

	/**
	 * Returns the id of a stored batch whose contacts are all among the given
	 * targets, or stores a new batch with these targets and returns its id.
	 */
	public final String createBatch(String userId, String reserved,
			String showName, List targets) {
		String batchId = null;
		ArrayList destIds;
		ArrayList batchIds;
		try {
			if (StringUtils.isNotEmpty(null)) {
				contactDb.insertContacts(null, targets);
				return null;
			}
			destIds = extractDestIds(targets);
			// Filtering by size first means a reused batch has as many contacts as there are
			// targets, and containsAll then checks that each of its dest ids is among them; for
			// example, targets A,B match a stored batch A,B but not a stored batch A,C.
			batchIds = queryBatchIds(userId, destIds.size());
			Iterator iterator = batchIds.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					// Reset so that a non-matching last candidate is not taken as a match.
					batchId = null;
					break;
				}
				batchId = (String) iterator.next();
				if (destIds.containsAll(contactDb.queryDestIds(batchId)))
					break;
			}
		} catch (Exception e) {
			logError(e);
			return null;
		}
		try {
			destIds.clear();
			batchIds.clear();
			if (StringUtils.isEmpty(batchId)) {
				batchId = IdGenerator.randomUuidNoDashes();
				if (insertBatch(userId, batchId, showName)) {
					// Deletes the batch row so that no batch is left without contacts; a failed
					// delete is only logged.
					if (!contactDb.insertContacts(batchId, targets)) {
						deleteBatch(batchId);
						batchId = null;
					}
				} else
					batchId = null;
			}
		} catch (Exception e) {
			logError(e);
		}
		return batchId;
	}
}
