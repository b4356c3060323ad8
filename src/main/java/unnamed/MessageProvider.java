/*
 * Builds and runs content-provider operations over message-history rows, message-attachment rows
 * and the contact-phone view, all under one provider authority. The constructor fills the static
 * URIs that the static builders read, so an instance must exist before any builder is called. The
 * builders return ContentProviderOperation objects, and several return null instead of throwing.
 * Callers collect these into a list and pass it to applyBatch2, which runs them in one batch and
 * then signals a history change. The three query methods read the history table and the
 * contact-phone view directly and close their cursors in a finally block.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import logic.extenal.android.bean.Message_History;

public final class MessageProvider extends EcpBaseDao {
	private static Uri attachmentUri;
	private static Uri contactPhoneUri;
	public static Uri historyUri;

	public MessageProvider(Context context) {
		super(context);
		// These static fields are set per instance, so each construction rewrites them with the
		// same values. Until the first construction, the static builders see null URIs.
		historyUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_history");
		attachmentUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_attachment");
		contactPhoneUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact_phone_view");
	}

	/**
	 * Private insert builder for an attachment row. Unlike buildAttachmentInsert, it writes no
	 * filesize or media_len, accepts any id including zero, and turns any error into a null return
	 * without logging.
	 */
	private static ContentProviderOperation buildAttachmentRow(int paramInt, FileMessageInfo attachment) {
		try {
			ContentValues values = new ContentValues();
			values.put("_id", Integer.valueOf(attachment.id));
			values.put("msg_recv_id", attachment.msgRecvId);
			values.put("httptype", attachment.httpType);
			values.put("status", Integer.valueOf(attachment.status));
			values.put("filepath", StringUtils.nullToEmpty(attachment.filePath));
			values.put("filename", attachment.fileName);
			values.put("fileurl", attachment.fileUrl);
			values.put("filekey", attachment.fileKey);
			values.put("filedesc", attachment.fileDesc);
			values.put("mime_type", attachment.mimeType);
			return ContentProviderOperation.newInsert(attachmentUri).withValues(values).build();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns an update that rewrites only the content column of the history row whose _id equals
	 * id, or null if building fails.
	 */
	public static ContentProviderOperation buildContentUpdate(int id, String content) {
		try {
			String[] selectionArgs = { String.valueOf(id) };
			return ContentProviderOperation.newUpdate(historyUri).withSelection("_id = ? ", selectionArgs).withValue("content", content).build();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Requires a positive id. For an id of zero or less it returns null without logging;
	 * exceptions are logged and also yield null, so callers cannot tell the two cases apart.
	 */
	public static ContentProviderOperation buildAttachmentInsert(FileMessageInfo attachment) {
		try {
			if (attachment.id > 0) {
				ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(attachmentUri);
				ContentValues values = new ContentValues();
				values.put("_id", Integer.valueOf(attachment.id));
				values.put("msg_recv_id", attachment.msgRecvId);
				values.put("httptype", attachment.httpType);
				values.put("status", Integer.valueOf(attachment.status));
				values.put("filepath", StringUtils.nullToEmpty(attachment.filePath));
				values.put("filesize", Long.valueOf(attachment.fileSize));
				values.put("filename", attachment.fileName);
				values.put("fileurl", attachment.fileUrl);
				values.put("filekey", attachment.fileKey);
				values.put("filedesc", attachment.fileDesc);
				values.put("media_len", Long.valueOf(attachment.mediaLen));
				values.put("mime_type", attachment.mimeType);
				builder.withValues(values);
				return builder.build();
			}
		} catch (Exception e) {
			logError(e);
		}
		return null;
	}

	/**
	 * Fills in dest_id and dest_name on this user's sms or im history rows whose dest_key matches
	 * the number. The dest_id is null clause leaves rows that are already linked untouched.
	 */
	private static ContentProviderOperation buildDestUpdate(String userId, String number, String destId, String destName) {
		String selection = "user_id = ? and ";
		selection = selection + "dest_key = ? and (";
		selection = selection + "type = ? or ";
		selection = selection + "type = ? ) and ";
		selection = selection + "dest_id is null ";
		// The number becomes a key by reversing and then truncating it. buildHistoryUpdate derives
		// dest_key with the same transform, so keys written there match here.
		String[] selectionArgs = { userId, PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(number)), MessageSource.sms.getValue(), MessageSource.im.getValue() };
		ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("dest_id", destId);
		values.put("dest_name", destName);
		return ContentProviderOperation.newUpdate(historyUri).withSelection(selection, selectionArgs).withValues(values).build();
	}

	/**
	 * Turns a Message_History back into an update of its own row: kind is used as the _id and toId
	 * as user_id. This mirrors the column-to-field mapping in queryPendingMessages.
	 */
	public static ContentProviderOperation buildHistoryUpdate(Message_History history) {
		try {
			// A row is only addressed when kind is positive and toId is non-empty; otherwise null
			// is returned and nothing is logged.
			if ((history.kind > 0) && (!StringUtils.isEmpty(history.toId))) {
				String[] selectionArgs = { String.valueOf(history.kind) };
				ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(historyUri).withSelection("_id = ? ", selectionArgs);
				ContentValues values = new ContentValues();
				values.put("user_id", history.toId);
				// Each remaining field is written only when non-empty, so an empty or null field
				// leaves the stored column unchanged rather than clearing it. fromName and
				// description, which queryPendingMessages also fills, are never written back.
				if (!StringUtils.isEmpty(history.toName))
					values.put("msg_recv_id_crc", history.toName);
				if (!StringUtils.isEmpty(history.fileName))
					values.put("type", history.fileName);
				if (history.date != null)
					values.put("created_time", Long.valueOf(history.date.getTime()));
				if (!StringUtils.isEmpty(history.localPath))
					values.put("source_id", history.localPath);
				if (!StringUtils.isEmpty(history.remotePath))
					values.put("source_name", history.remotePath);
				if (!StringUtils.isEmpty(history.thumbPath))
					values.put("direction", history.thumbPath);
				if (!StringUtils.isEmpty(history.durationText))
					values.put("dest_id", history.durationText);
				// A non-empty title sets three columns together: the raw number, its
				// reversed-and-truncated key, and fuse_key, formed as that key plus '@' plus the
				// ecpuser contact type value.
				if (!StringUtils.isEmpty(history.title)) {
					String numberKey = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(history.title));
					values.put("dest_no", history.title);
					values.put("dest_key", numberKey);
					values.put("fuse_key", numberKey + "@" + ContactType.ecpuser.getValue());
				}
				if (!StringUtils.isEmpty(history.sender))
					values.put("dest_name", history.sender);
				if (!StringUtils.isEmpty(history.subject))
					values.put("dest_type", history.subject);
				if (!StringUtils.isEmpty(history.location))
					values.put("content", history.location);
				if (!StringUtils.isEmpty(history.errorMessage))
					values.put("wappush_status", history.errorMessage);
				if (!StringUtils.isEmpty(history.extra))
					values.put("special_msg_type", history.extra);
				builder.withValues(values);
				return builder.build();
			}
		} catch (Exception e) {
			logError(e);
		}
		return null;
	}

	/**
	 * Repoints history rows of four message types that carry destId but a different dest_no to the
	 * new number. It rewrites dest_no, dest_key, fuse_key and dest_name together so they stay
	 * consistent.
	 */
	private static ContentProviderOperation buildPublicDestUpdate(String userId, String number, String destId, String destName) {
		String selection = "user_id = ?  and (";
		selection = selection + "type = ? or ";
		selection = selection + "type = ? or ";
		selection = selection + "type = ? or ";
		selection = selection + "type = ? ) and ";
		selection = selection + "dest_id = ? and ";
		// This clause skips rows that already hold this number, so repeating the same update
		// changes nothing.
		selection = selection + "dest_no != ? ";
		String[] selectionArgs = { userId, MessageSource.sms.getValue(), MessageSource.im.getValue(), MessageSource.publicim.getValue(), MessageSource.publicrichmedia.getValue(), destId, number };
		String numberKey = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(number));
		ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("dest_no", number);
		values.put("dest_key", numberKey);
		values.put("dest_name", destName);
		values.put("fuse_key", numberKey + "@" + ContactType.ecpuser.getValue());
		return ContentProviderOperation.newUpdate(historyUri).withSelection(selection, selectionArgs).withValues(values).build();
	}

	/**
	 * Looks up a contact-phone row for the user and phone whose account is set and differs from
	 * the phone itself. Returns null when nothing matches, when the cursor is null, or when the
	 * query fails.
	 */
	public final SortableItem findContactByPhone(String userId, String phone) {
		SortableItem contact;
		Cursor cursor = null;
		try {
			String[] projection = { "phone", "showname", "ecp_account" };
			String selection = "user_id = ? and phone = ? and " + "ecp_account != ? and ecp_account is not null ";
			String[] selectionArgs = { userId, phone, phone };
			cursor = query(contactPhoneUri, projection, selection, selectionArgs, null);
			if (cursor != null) {
				int i = cursor.getColumnIndex("phone");
				int j = cursor.getColumnIndex("showname");
				int k = cursor.getColumnIndex("ecp_account");
				// Only the first matching row is used; any further matches are ignored.
				if (cursor.moveToNext()) {
					String number = cursor.getString(i);
					String displayName = cursor.getString(j);
					String account = cursor.getString(k);
					// An empty display name falls back to the account, which the selection
					// guarantees is not null.
					if (StringUtils.isEmpty(displayName))
						displayName = account;
					contact = new SortableItem(account, number, displayName);
				} else {
					contact = null;
				}
			} else {
				contact = null;
			}
		} catch (Exception e) {
			contact = null;

			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return contact;
	}

	/**
	 * Collects this user's sms rows that have direction ChatType.I and sms_do at
	 * WapPushState.DEFAULT into Message_History objects, oldest _id first.
	 */
	public final ArrayList queryPendingMessages(String userId) {
		ArrayList messages = new ArrayList();
		Cursor cursor = null;
		try {
			String selection = "user_id = ? and ";
			selection = selection + "type = ? and ";
			selection = selection + "direction = ? and ";
			selection = selection + "sms_do = ? ";
			String[] selectionArgs = { userId, MessageSource.sms.getValue(), ChatType.I.getValue(), String.valueOf(WapPushState.DEFAULT.getValue()) };
			// A null projection fetches every column. The column indexes are looked up once,
			// before the loop.
			cursor = query(historyUri, null, selection, selectionArgs, "_id asc ");
			if (cursor != null) {
				int i = cursor.getColumnIndex("_id");
				int j = cursor.getColumnIndex("user_id");
				int k = cursor.getColumnIndex("msg_recv_id");
				int m = cursor.getColumnIndex("msg_recv_id_crc");
				int n = cursor.getColumnIndex("type");
				int i1 = cursor.getColumnIndex("created_time");
				int i2 = cursor.getColumnIndex("source_id");
				int i3 = cursor.getColumnIndex("source_name");
				int i4 = cursor.getColumnIndex("direction");
				int i5 = cursor.getColumnIndex("dest_id");
				int i6 = cursor.getColumnIndex("dest_no");
				int i7 = cursor.getColumnIndex("dest_name");
				int i8 = cursor.getColumnIndex("dest_type");
				int i9 = cursor.getColumnIndex("content");
				int i10 = cursor.getColumnIndex("status");
				int i11 = cursor.getColumnIndex("wappush_status");
				int i12 = cursor.getColumnIndex("special_msg_type");
				while (cursor.moveToNext()) {
					Message_History history = new Message_History();
					// Columns map to fields by position in the code, not by matching names (for
					// example, dest_id goes into durationText). buildHistoryUpdate relies on the
					// same mapping, so a change here must be matched there.
					history.kind = cursor.getInt(i);
					history.toId = cursor.getString(j);
					history.fromName = cursor.getString(k);
					history.toName = cursor.getString(m);
					history.fileName = cursor.getString(n);
					history.date = new Date(cursor.getLong(i1));
					history.localPath = cursor.getString(i2);
					history.remotePath = cursor.getString(i3);
					history.thumbPath = cursor.getString(i4);
					history.durationText = cursor.getString(i5);
					history.title = cursor.getString(i6);
					history.sender = cursor.getString(i7);
					history.subject = cursor.getString(i8);
					history.location = cursor.getString(i9);
					history.description = cursor.getString(i10);
					history.errorMessage = cursor.getString(i11);
					history.extra = cursor.getString(i12);
					messages.add(history);
				}
			}
		} catch (Exception e) {
			// On an error the list is still returned, holding whatever rows were read before the
			// failure; it is never null.
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return messages;
	}

	/**
	 * Maps each phone to a SortableItem for the user's contact-phone rows that have both a phone
	 * and an account set.
	 */
	public final HashMap queryContactMap(String userId, boolean skipOwnPhone) {
		Cursor cursor = null;
		HashMap contacts = new HashMap();
		try {
			String[] projection = { "phone", "showname", "ecp_account" };
			String selection = "user_id = ? and ";
			selection = selection + "ecp_account is not null and ";
			selection = selection + "phone is not null ";
			// With skipOwnPhone set, rows whose phone equals their own account are dropped.
			if (skipOwnPhone)
				selection = selection + " and phone != ecp_account";
			String[] selectionArgs = { userId };
			cursor = query(contactPhoneUri, projection, selection, selectionArgs, null);
			int i;
			int j;
			int k;
			if (cursor != null) {
				i = cursor.getColumnIndex("phone");
				j = cursor.getColumnIndex("showname");
				k = cursor.getColumnIndex("ecp_account");
				while (cursor.moveToNext()) {
					String phone = cursor.getString(i);
					String displayName = cursor.getString(j);
					String account = cursor.getString(k);
					if (StringUtils.isEmpty(displayName))
						displayName = account;
					// A duplicate phone overwrites the earlier entry, so the last row the cursor
					// returns wins.
					contacts.put(phone, new SortableItem(account, phone, displayName));
				}
			}
		} catch (Exception e) {
			// Errors are logged, and the map built so far is returned; it is never null.
			logError(e);
		} finally {
			closeCursor(cursor);
		}
		return contacts;
	}

	/**
	 * Runs all operations as one batch on the provider authority. History observers are notified
	 * only if the batch succeeds; on failure the error is logged and null is returned.
	 */
	@Override
	public final ContentProviderResult[] applyBatch2(ArrayList operations) {
		ContentProviderResult[] results = null;
		try {
			results = contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
			notifyMessageHistoryChanged();
		} catch (Exception e) {
			logError(e);
		}
		return results;
	}
}
