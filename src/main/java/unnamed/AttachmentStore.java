/*
 * Keeps one attachment row per message file in a content provider table, keyed by a
 * caller-supplied positive _id. toContentValues turns a FileMessageInfo into a full row for
 * insert, while the other writers change only some columns of the row whose _id matches. Writers
 * return false for an id of 0 or below, or after logging an exception. Otherwise they return true
 * once the provider call returns, whether or not a row matched. All methods share the static
 * attachmentUri, which the constructor sets.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class AttachmentStore extends EcpBaseDao
{
	/**
	 * Created on the first getInstance call from that call's context; later calls return it and
	 * ignore their context argument.
	 */
	private static AttachmentStore instance;
	/**
	 * Assigned only in the constructor, so the static buildInsertOperation needs an instance to
	 * have been built first.
	 */
	static Uri attachmentUri;

	public AttachmentStore(Context ctx)
	{
		super(ctx);
		attachmentUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_attachment");
	}

	public static AttachmentStore getInstance(Context ctx)
	{
		if (instance == null)
			instance = new AttachmentStore(ctx);
		return instance;
	}

	/**
	 * Writes all twelve columns for insert. Only here is filepath passed through
	 * StringUtils.normalize; updateFileInfo and update store the path as given.
	 */
	static ContentValues toContentValues(FileMessageInfo info)
	{
		ContentValues values = new ContentValues();
		values.put("_id", Integer.valueOf(info.id));
		values.put("msg_recv_id", info.msgRecvId);
		values.put("httptype", info.httpType);
		values.put("status", Integer.valueOf(info.status));
		values.put("filepath", StringUtils.normalize(info.filePath));
		values.put("filesize", Long.valueOf(info.fileSize));
		values.put("filename", info.fileName);
		values.put("fileurl", info.fileUrl);
		values.put("filekey", info.fileKey);
		values.put("filedesc", info.fileDesc);
		values.put("media_len", Long.valueOf(info.mediaLen));
		values.put("mime_type", info.mimeType);
		return values;
	}

	/**
	 * A true result means the update call did not throw, not that a row with this id existed.
	 */
	private boolean updateMediaLen(int id, int mediaLen)
	{
		try
		{
			boolean i = false;
			if (id > 0)
			{
				boolean j = false;
				ContentValues values = new ContentValues();
				values.put("media_len", Integer.valueOf(mediaLen));
				super.update(attachmentUri, values, "_id = ? ", new String[] { String.valueOf(id) });
				j = true;
				i = j;
				return i;
			}
			return i;
		}
		catch (Exception e)
		{
			super.logError(e);
			return false;
		}
	}

	private static ContentProviderOperation buildInsertOperation(FileMessageInfo info)
	{
		return ContentProviderOperation.newInsert(attachmentUri).withValues(toContentValues(info)).build();
	}

	/**
	 * Returns -1 for an id of 0 or below or on an exception, and 0 when the cursor is null or has
	 * no row. Otherwise it returns the stored status, so a stored status of 0 reads the same as a
	 * missing row.
	 */
	public final int queryStatus(int id)
	{
		int i = -1;
		Cursor cursor = null;
		if (id <= 0)
		{
			super.closeCursor(null);
			return i;
		}
		try
		{
			cursor = super.query(attachmentUri, new String[] { "status" }, "_id = ? ", new String[] { String.valueOf(id) }, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst())
					i = cursor.getInt(cursor.getColumnIndex("status"));
				else
					i = 0;
			}
			else
				i = 0;
		}
		catch (Exception e)
		{
			super.logError(e);
			i = -1;
		}
		finally
		{
			// Runs after every query attempt, so the cursor is closed on the exception path as
			// well.
			super.closeCursor(cursor);
		}
		return i;
	}

	public final boolean updateStatus(int id, int status)
	{
		try
		{
			boolean i = false;
			if (id > 0)
			{
				boolean j = false;
				ContentValues values = new ContentValues();
				values.put("status", Integer.valueOf(status));
				super.update(attachmentUri, values, "_id = ? ", new String[] { String.valueOf(id) });
				j = true;
				i = j;
				return i;
			}
			return i;
		}
		catch (Exception e)
		{
			super.logError(e);
			return false;
		}
	}

	public final boolean updateFileInfo(int id, String filePath, long fileSize, int mediaLen)
	{
		try
		{
			boolean i = false;
			if (id > 0)
			{
				boolean j = false;
				ContentValues values = new ContentValues();
				values.put("filepath", filePath);
				values.put("filesize", Long.valueOf(fileSize));
				// A mediaLen of 0 or below leaves media_len untouched. For example, (7, path,
				// 2048, 0) updates only filepath and filesize.
				if (mediaLen > 0)
					values.put("media_len", Integer.valueOf(mediaLen));
				super.update(attachmentUri, values, "_id = ? ", new String[] { String.valueOf(id) });
				j = true;
				i = j;
				return i;
			}
			return i;
		}
		catch (Exception e)
		{
			super.logError(e);
			return false;
		}
	}

	public final boolean updateFileUrl(int id, String shortUrl, String fileUrl)
	{
		try
		{
			boolean i = false;
			if (id > 0)
			{
				boolean j = false;
				ContentValues values = new ContentValues();
				// fileshorturl is written only when shortUrl is non-empty, but fileurl is always
				// written, even when null.
				if (StringUtils.isNotEmpty(shortUrl))
					values.put("fileshorturl", shortUrl);
				values.put("fileurl", fileUrl);
				super.update(attachmentUri, values, "_id = ? ", new String[] { String.valueOf(id) });
				j = true;
				i = j;
				return i;
			}
			return i;
		}
		catch (Exception e)
		{
			super.logError(e);
			return false;
		}
	}

	public final boolean insert(FileMessageInfo info)
	{
		try
		{
			boolean i = false;
			if (info.id > 0)
			{
				super.insert(attachmentUri, toContentValues(info));
				i = true;
			}
			return i;
		}
		catch (Exception e)
		{
			super.logError(e);
			return false;
		}
	}

	public final boolean update(FileMessageInfo info)
	{
		try
		{
			int i = info.id;
			boolean bool1 = false;
			if (i > 0)
			{
				ContentValues values = new ContentValues();
				values.put("status", Integer.valueOf(info.status));
				values.put("filepath", info.filePath);
				values.put("fileurl", info.fileUrl);
				// A null mimeType throws here, is caught, and makes the method return false.
				// media_len is written only for types such as "audio/amr".
				if (info.mimeType.startsWith("audio"))
					values.put("media_len", Long.valueOf(info.mediaLen));
				// only rows still in status 5 are updated
				String selection = "_id = ? and " + "status = ? ";
				String[] selectionArgs = new String[2];
				selectionArgs[0] = String.valueOf(info.id);
				selectionArgs[1] = "5";
				// If the row's status is not 5, nothing changes, yet the method still returns
				// true.
				super.update(attachmentUri, values, selection, selectionArgs);
				boolean bool2 = true;
				bool1 = bool2;
			}
			return bool1;
		}
		catch (Exception e)
		{
			super.logError(e);
			return false;
		}
	}
}
