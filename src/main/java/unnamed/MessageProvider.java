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

/**
 * Builds batch operations and runs queries against the message history, attachment and
 * contact-phone tables. The static builders read URIs that only the constructor assigns, so an
 * instance must exist before any builder is called.
 */
public final class MessageProvider extends EcpBaseDao {
	private static Uri attachmentUri;
	private static Uri contactPhoneUri;
	public static Uri historyUri;

	public MessageProvider(Context context) {
		super(context);
		// Static fields are reassigned by every instance; each one writes the same values.
		historyUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_history");
		attachmentUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_attachment");
		contactPhoneUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact_phone_view");
	}

	/**
	 * Writes the same columns as buildAttachmentInsert except filesize and media_len, and does not
	 * require a positive id. Any exception returns null without logging, so callers must drop null
	 * before batching.
	 */
	private static ContentProviderOperation buildAttachmentRow(int paramInt, FileMessageInfo paramFileMessageInfo) {
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("_id", Integer.valueOf(paramFileMessageInfo.id));
			localContentValues.put("msg_recv_id", paramFileMessageInfo.msgRecvId);
			localContentValues.put("httptype", paramFileMessageInfo.httpType);
			localContentValues.put("status", Integer.valueOf(paramFileMessageInfo.status));
			localContentValues.put("filepath", StringUtils.nullToEmpty(paramFileMessageInfo.filePath));
			localContentValues.put("filename", paramFileMessageInfo.fileName);
			localContentValues.put("fileurl", paramFileMessageInfo.fileUrl);
			localContentValues.put("filekey", paramFileMessageInfo.fileKey);
			localContentValues.put("filedesc", paramFileMessageInfo.fileDesc);
			localContentValues.put("mime_type", paramFileMessageInfo.mimeType);
			return ContentProviderOperation.newInsert(attachmentUri).withValues(localContentValues).build();
		} catch (Exception localException) {
			return null;
		}
	}

	/**
	 * Replaces only the content column of the history row whose _id equals the given int. Returns
	 * null if building fails.
	 */
	public static ContentProviderOperation buildContentUpdate(int paramInt, String paramString) {
		try {
			String[] arrayOfString = { String.valueOf(paramInt) };
			ContentProviderOperation localContentProviderOperationBuilder = ContentProviderOperation.newUpdate(historyUri).withSelection("_id = ? ", arrayOfString).withValue("content", paramString).build();
			return localContentProviderOperationBuilder;
		} catch (Exception localException) {
			return null;
		}
	}

	/**
	 * Returns null when the id is zero or negative, or when building throws. A null must not reach
	 * applyBatch, so callers filter it out.
	 */
	public static ContentProviderOperation buildAttachmentInsert(FileMessageInfo paramFileMessageInfo) {
		try {
			if (paramFileMessageInfo.id > 0) {
				ContentProviderOperation.Builder localBuilder = ContentProviderOperation.newInsert(attachmentUri);
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("_id", Integer.valueOf(paramFileMessageInfo.id));
				localContentValues.put("msg_recv_id", paramFileMessageInfo.msgRecvId);
				localContentValues.put("httptype", paramFileMessageInfo.httpType);
				localContentValues.put("status", Integer.valueOf(paramFileMessageInfo.status));
				localContentValues.put("filepath", StringUtils.nullToEmpty(paramFileMessageInfo.filePath));
				localContentValues.put("filesize", Long.valueOf(paramFileMessageInfo.fileSize));
				localContentValues.put("filename", paramFileMessageInfo.fileName);
				localContentValues.put("fileurl", paramFileMessageInfo.fileUrl);
				localContentValues.put("filekey", paramFileMessageInfo.fileKey);
				localContentValues.put("filedesc", paramFileMessageInfo.fileDesc);
				localContentValues.put("media_len", Long.valueOf(paramFileMessageInfo.mediaLen));
				localContentValues.put("mime_type", paramFileMessageInfo.mimeType);
				localBuilder.withValues(localContentValues);
				ContentProviderOperation localBuilder1 = localBuilder.build();
				return localBuilder1;
			}
		} catch (Exception localException) {
			logError(localException);
		}
		return null;
	}

	/**
	 * Fills dest_id and dest_name only on sms or im rows that have no dest_id yet, so rows already
	 * resolved are never overwritten. The number is matched through the same reverse-then-truncate
	 * key that buildHistoryUpdate stores in dest_key.
	 */
	private static ContentProviderOperation buildDestUpdate(String paramString1, String paramString2, String paramString3, String paramString4) {
		String str1 = "user_id = ? and ";
		str1 = str1 + "dest_key = ? and (";
		str1 = str1 + "type = ? or ";
		str1 = str1 + "type = ? ) and ";
		str1 = str1 + "dest_id is null ";
		// Argument order must follow the placeholders: user, number key, then the two source
		// types.
		String[] arrayOfString = { paramString1, PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(paramString2)), MessageSource.sms.getValue(), MessageSource.im.getValue() };
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("user_id", paramString1);
		localContentValues.put("dest_id", paramString3);
		localContentValues.put("dest_name", paramString4);
		return ContentProviderOperation.newUpdate(historyUri).withSelection(str1, arrayOfString).withValues(localContentValues).build();
	}

	/**
	 * Updates the history row whose _id is the kind field. Nothing is built unless kind is
	 * positive and toId is non-empty. Empty or null fields are left out, so they keep their stored
	 * values instead of being cleared. The field-to-column mapping mirrors the one
	 * queryPendingMessages reads back.
	 */
	public static ContentProviderOperation buildHistoryUpdate(Message_History paramMessage_History) {
		try {
			if ((paramMessage_History.kind > 0) && (!StringUtils.isEmpty(paramMessage_History.toId))) {
				String[] arrayOfString = { String.valueOf(paramMessage_History.kind) };
				ContentProviderOperation.Builder localBuilder = ContentProviderOperation.newUpdate(historyUri).withSelection("_id = ? ", arrayOfString);
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("user_id", paramMessage_History.toId);
				if (!StringUtils.isEmpty(paramMessage_History.toName))
					localContentValues.put("msg_recv_id_crc", paramMessage_History.toName);
				if (!StringUtils.isEmpty(paramMessage_History.fileName))
					localContentValues.put("type", paramMessage_History.fileName);
				if (paramMessage_History.date != null)
					localContentValues.put("created_time", Long.valueOf(paramMessage_History.date.getTime()));
				if (!StringUtils.isEmpty(paramMessage_History.localPath))
					localContentValues.put("source_id", paramMessage_History.localPath);
				if (!StringUtils.isEmpty(paramMessage_History.remotePath))
					localContentValues.put("source_name", paramMessage_History.remotePath);
				if (!StringUtils.isEmpty(paramMessage_History.thumbPath))
					localContentValues.put("direction", paramMessage_History.thumbPath);
				if (!StringUtils.isEmpty(paramMessage_History.durationText))
					localContentValues.put("dest_id", paramMessage_History.durationText);
				if (!StringUtils.isEmpty(paramMessage_History.title)) {
					// dest_no, dest_key and fuse_key are written together so the raw number, its
					// match key and the combined key never disagree.
					String str1 = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(paramMessage_History.title));
					localContentValues.put("dest_no", paramMessage_History.title);
					localContentValues.put("dest_key", str1);
					// fuse_key is the match key, then "@", then the ecpuser contact type value.
					localContentValues.put("fuse_key", str1 + "@" + ContactType.ecpuser.getValue());
				}
				if (!StringUtils.isEmpty(paramMessage_History.sender))
					localContentValues.put("dest_name", paramMessage_History.sender);
				if (!StringUtils.isEmpty(paramMessage_History.subject))
					localContentValues.put("dest_type", paramMessage_History.subject);
				if (!StringUtils.isEmpty(paramMessage_History.location))
					localContentValues.put("content", paramMessage_History.location);
				if (!StringUtils.isEmpty(paramMessage_History.errorMessage))
					localContentValues.put("wappush_status", paramMessage_History.errorMessage);
				if (!StringUtils.isEmpty(paramMessage_History.extra))
					localContentValues.put("special_msg_type", paramMessage_History.extra);
				localBuilder.withValues(localContentValues);
				ContentProviderOperation localBuilder1 = localBuilder.build();
				return localBuilder1;
			}
		} catch (Exception localException) {
			logError(localException);
		}
		return null;
	}

	/**
	 * Rewrites number, key, name and fuse_key on this user's rows of the four listed sources that
	 * share the given dest_id but still carry a different dest_no. Rows already holding the new
	 * number are not matched, so repeating the update changes nothing.
	 */
	private static ContentProviderOperation buildPublicDestUpdate(String paramString1, String paramString2, String paramString3, String paramString4) {
		String str1 = "user_id = ?  and (";
		str1 = str1 + "type = ? or ";
		str1 = str1 + "type = ? or ";
		str1 = str1 + "type = ? or ";
		str1 = str1 + "type = ? ) and ";
		str1 = str1 + "dest_id = ? and ";
		str1 = str1 + "dest_no != ? ";
		// The last two arguments are given in reverse order to the method parameters. They must
		// match the dest_id then dest_no placeholders.
		String[] arrayOfString = { paramString1, MessageSource.sms.getValue(), MessageSource.im.getValue(), MessageSource.publicim.getValue(), MessageSource.publicrichmedia.getValue(), paramString3, paramString2 };
		String str2 = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(paramString2));
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("user_id", paramString1);
		localContentValues.put("dest_no", paramString2);
		localContentValues.put("dest_key", str2);
		localContentValues.put("dest_name", paramString4);
		localContentValues.put("fuse_key", str2 + "@" + ContactType.ecpuser.getValue());
		return ContentProviderOperation.newUpdate(historyUri).withSelection(str1, arrayOfString).withValues(localContentValues).build();
	}

	/**
	 * Returns only the first matching row, or null when nothing matches or the query fails. Rows
	 * whose account equals the phone itself are excluded. A blank display name falls back to the
	 * account.
	 */
	public final SortableItem findContactByPhone(String paramString1, String paramString2) {
		SortableItem localObject2;
		Cursor localCursor = null;
		try {
			String[] arrayOfString1 = { "phone", "showname", "ecp_account" };
			String str1 = "user_id = ? and phone = ? and " + "ecp_account != ? and ecp_account is not null ";
			String[] arrayOfString2 = { paramString1, paramString2, paramString2 };
			localCursor = query(contactPhoneUri, arrayOfString1, str1, arrayOfString2, null);
			if (localCursor != null) {
				int i = localCursor.getColumnIndex("phone");
				int j = localCursor.getColumnIndex("showname");
				int k = localCursor.getColumnIndex("ecp_account");
				if (localCursor.moveToNext()) {
					String str2 = localCursor.getString(i);
					String str3 = localCursor.getString(j);
					String str4 = localCursor.getString(k);
					if (StringUtils.isEmpty(str3))
						str3 = str4;
					localObject2 = new SortableItem(str4, str2, str3);
				} else {
					localObject2 = null;
				}
			} else {
				localObject2 = null;
			}
		} catch (Exception localException) {
			localObject2 = null;

			logError(localException);
		} finally {
			closeCursor(localCursor);
		}
		return localObject2;
	}

	public final ArrayList queryPendingMessages(String paramString) {
		ArrayList localObject = new ArrayList();
		Cursor localCursor = null;
		try {
			String str1 = "user_id = ? and ";
			str1 = str1 + "type = ? and ";
			str1 = str1 + "direction = ? and ";
			str1 = str1 + "sms_do = ? ";
			String[] arrayOfString = { paramString, MessageSource.sms.getValue(), ChatType.I.getValue(), String.valueOf(WapPushState.DEFAULT.getValue()) };
			localCursor = query(historyUri, null, str1, arrayOfString, "_id asc ");
			if (localCursor != null) {
				int i = localCursor.getColumnIndex("_id");
				int j = localCursor.getColumnIndex("user_id");
				int k = localCursor.getColumnIndex("msg_recv_id");
				int m = localCursor.getColumnIndex("msg_recv_id_crc");
				int n = localCursor.getColumnIndex("type");
				int i1 = localCursor.getColumnIndex("created_time");
				int i2 = localCursor.getColumnIndex("source_id");
				int i3 = localCursor.getColumnIndex("source_name");
				int i4 = localCursor.getColumnIndex("direction");
				int i5 = localCursor.getColumnIndex("dest_id");
				int i6 = localCursor.getColumnIndex("dest_no");
				int i7 = localCursor.getColumnIndex("dest_name");
				int i8 = localCursor.getColumnIndex("dest_type");
				int i9 = localCursor.getColumnIndex("content");
				int i10 = localCursor.getColumnIndex("status");
				int i11 = localCursor.getColumnIndex("wappush_status");
				int i12 = localCursor.getColumnIndex("special_msg_type");
				while (localCursor.moveToNext()) {
					Message_History localMessage_History = new Message_History();
					localMessage_History.kind = localCursor.getInt(i);
					localMessage_History.toId = localCursor.getString(j);
					localMessage_History.fromName = localCursor.getString(k);
					localMessage_History.toName = localCursor.getString(m);
					localMessage_History.fileName = localCursor.getString(n);
					localMessage_History.date = new Date(localCursor.getLong(i1));
					localMessage_History.localPath = localCursor.getString(i2);
					localMessage_History.remotePath = localCursor.getString(i3);
					localMessage_History.thumbPath = localCursor.getString(i4);
					localMessage_History.durationText = localCursor.getString(i5);
					localMessage_History.title = localCursor.getString(i6);
					localMessage_History.sender = localCursor.getString(i7);
					localMessage_History.subject = localCursor.getString(i8);
					localMessage_History.location = localCursor.getString(i9);
					// status is read as a string into description.
					localMessage_History.description = localCursor.getString(i10);
					localMessage_History.errorMessage = localCursor.getString(i11);
					localMessage_History.extra = localCursor.getString(i12);
					localObject.add(localMessage_History);
				}
			}
		} catch (Exception localException) {
			logError(localException);
		} finally {
			closeCursor(localCursor);
		}
		return localObject;
	}

	/**
	 * Maps phone to contact for this user. When the flag is set, rows whose phone equals the
	 * account are skipped. If two rows share a phone, the later row wins. An error returns
	 * whatever was collected before it.
	 */
	public final HashMap queryContactMap(String paramString, boolean paramBoolean) {
		Cursor localCursor = null;
		HashMap localObject = new HashMap();
		try {
			String[] arrayOfString1 = { "phone", "showname", "ecp_account" };
			String str1 = "user_id = ? and ";
			str1 = str1 + "ecp_account is not null and ";
			str1 = str1 + "phone is not null ";
			if (paramBoolean)
				str1 = str1 + " and phone != ecp_account";
			String[] arrayOfString2 = { paramString };
			localCursor = query(contactPhoneUri, arrayOfString1, str1, arrayOfString2, null);
			int i;
			int j;
			int k;
			if (localCursor != null) {
				i = localCursor.getColumnIndex("phone");
				j = localCursor.getColumnIndex("showname");
				k = localCursor.getColumnIndex("ecp_account");
				while (localCursor.moveToNext()) {
					String str2 = localCursor.getString(i);
					String str3 = localCursor.getString(j);
					String str4 = localCursor.getString(k);
					if (StringUtils.isEmpty(str3))
						str3 = str4;
					// Constructor argument order is account, phone, display name, the same as in
					// findContactByPhone.
					localObject.put(str2, new SortableItem(str4, str2, str3));
				}
			}
		} catch (Exception localException) {
			logError(localException);
		} finally {
			closeCursor(localCursor);
		}
		return localObject;
	}

	@Override
	public final ContentProviderResult[] applyBatch2(ArrayList paramArrayList) {
		ContentProviderResult[] arrayOfContentProviderResult = null;
		try {
			arrayOfContentProviderResult = contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", paramArrayList);
			notifyMessageHistoryChanged();
		} catch (Exception localOperationApplicationException) {
			logError(localOperationApplicationException);
		}
		return arrayOfContentProviderResult;
	}
}
