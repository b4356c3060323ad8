package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * DAO for the attachment table. Every lookup and update keys on "_id", and ids of zero or below
 * are rejected before touching the provider.
 */
public final class AttachmentStore extends EcpBaseDao
{
	private static AttachmentStore instance;
	/**
	 * Set only by the constructor, so buildInsertOperation needs an instance created first.
	 */
	static Uri attachmentUri;

	public AttachmentStore(Context paramContext)
	{
		super(paramContext);
		attachmentUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.message_attachment");
	}

	/**
	 * The first caller's context is kept. Later contexts are ignored.
	 */
	public static AttachmentStore getInstance(Context paramContext)
	{
		if (instance == null)
			instance = new AttachmentStore(paramContext);
		return instance;
	}

	static ContentValues toContentValues(FileMessageInfo paramFileMessageInfo)
	{
		ContentValues localContentValues = new ContentValues();
		// The row's "_id" comes from the caller, which is why insert demands a positive id.
		localContentValues.put("_id", Integer.valueOf(paramFileMessageInfo.id));
		localContentValues.put("msg_recv_id", paramFileMessageInfo.msgRecvId);
		localContentValues.put("httptype", paramFileMessageInfo.httpType);
		localContentValues.put("status", Integer.valueOf(paramFileMessageInfo.status));
		localContentValues.put("filepath", StringUtils.normalize(paramFileMessageInfo.filePath));
		localContentValues.put("filesize", Long.valueOf(paramFileMessageInfo.fileSize));
		localContentValues.put("filename", paramFileMessageInfo.fileName);
		localContentValues.put("fileurl", paramFileMessageInfo.fileUrl);
		localContentValues.put("filekey", paramFileMessageInfo.fileKey);
		localContentValues.put("filedesc", paramFileMessageInfo.fileDesc);
		localContentValues.put("media_len", Long.valueOf(paramFileMessageInfo.mediaLen));
		localContentValues.put("mime_type", paramFileMessageInfo.mimeType);
		return localContentValues;
	}

	private boolean updateMediaLen(int paramInt1, int paramInt2)
	{
		try
		{
			boolean i = false;
			if (paramInt1 > 0)
			{
				boolean j = false;
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("media_len", Integer.valueOf(paramInt2));
				super.update(attachmentUri, localContentValues, "_id = ? ", new String[] { String.valueOf(paramInt1) });
				j = true;
				i = j;
				return i;
			}
			return i;
		}
		catch (Exception localException)
		{
			super.logError(localException);
			return false;
		}
	}

	private static ContentProviderOperation buildInsertOperation(FileMessageInfo paramFileMessageInfo)
	{
		return ContentProviderOperation.newInsert(attachmentUri).withValues(toContentValues(paramFileMessageInfo)).build();
	}

	/**
	 * Returns -1 for a non-positive id or on error, and 0 when no matching row exists. Otherwise
	 * it returns the stored status.
	 */
	public final int queryStatus(int paramInt)
	{
		int i = -1;
		Cursor localCursor = null;
		if (paramInt <= 0)
		{
			super.closeCursor(null);
			return i;
		}
		try
		{
			localCursor = super.query(attachmentUri, new String[] { "status" }, "_id = ? ", new String[] { String.valueOf(paramInt) }, null);
			if (localCursor != null)
			{
				if (localCursor.moveToFirst())
					i = localCursor.getInt(localCursor.getColumnIndex("status"));
				else
					i = 0;
			}
			else
				i = 0;
		}
		catch (Exception localException)
		{
			super.logError(localException);
			i = -1;
		}
		finally
		{
			// Runs on every path, including a null cursor.
			super.closeCursor(localCursor);
		}
		return i;
	}

	/**
	 * True means the update call did not throw, not that a row matched.
	 */
	public final boolean updateStatus(int paramInt1, int paramInt2)
	{
		try
		{
			boolean i = false;
			if (paramInt1 > 0)
			{
				boolean j = false;
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("status", Integer.valueOf(paramInt2));
				super.update(attachmentUri, localContentValues, "_id = ? ", new String[] { String.valueOf(paramInt1) });
				j = true;
				i = j;
				return i;
			}
			return i;
		}
		catch (Exception localException)
		{
			super.logError(localException);
			return false;
		}
	}

	public final boolean updateFileInfo(int paramInt1, String paramString, long paramLong, int paramInt2)
	{
		try
		{
			boolean i = false;
			if (paramInt1 > 0)
			{
				boolean j = false;
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("filepath", paramString);
				localContentValues.put("filesize", Long.valueOf(paramLong));
				// A media length of zero or less leaves the stored value untouched.
				if (paramInt2 > 0)
					localContentValues.put("media_len", Integer.valueOf(paramInt2));
				super.update(attachmentUri, localContentValues, "_id = ? ", new String[] { String.valueOf(paramInt1) });
				j = true;
				i = j;
				return i;
			}
			return i;
		}
		catch (Exception localException)
		{
			super.logError(localException);
			return false;
		}
	}

	public final boolean updateFileUrl(int paramInt, String paramString1, String paramString2)
	{
		try
		{
			boolean i = false;
			if (paramInt > 0)
			{
				boolean j = false;
				ContentValues localContentValues = new ContentValues();
				// An empty short URL keeps the existing one, while "fileurl" is always
				// overwritten, even with null.
				if (StringUtils.isNotEmpty(paramString1))
					localContentValues.put("fileshorturl", paramString1);
				localContentValues.put("fileurl", paramString2);
				super.update(attachmentUri, localContentValues, "_id = ? ", new String[] { String.valueOf(paramInt) });
				j = true;
				i = j;
				return i;
			}
			return i;
		}
		catch (Exception localException)
		{
			super.logError(localException);
			return false;
		}
	}

	public final boolean insert(FileMessageInfo paramFileMessageInfo)
	{
		try
		{
			boolean i = false;
			if (paramFileMessageInfo.id > 0)
			{
				super.insert(attachmentUri, toContentValues(paramFileMessageInfo));
				i = true;
			}
			return i;
		}
		catch (Exception localException)
		{
			super.logError(localException);
			return false;
		}
	}

	/**
	 * True means no exception occurred, even if no row matched.
	 */
	public final boolean update(FileMessageInfo paramFileMessageInfo)
	{
		try
		{
			int i = paramFileMessageInfo.id;
			boolean bool1 = false;
			if (i > 0)
			{
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("status", Integer.valueOf(paramFileMessageInfo.status));
				localContentValues.put("filepath", paramFileMessageInfo.filePath);
				localContentValues.put("fileurl", paramFileMessageInfo.fileUrl);
				// Only audio attachments get their media length refreshed. A null mimeType throws
				// here and the method returns false.
				if (paramFileMessageInfo.mimeType.startsWith("audio"))
					localContentValues.put("media_len", Long.valueOf(paramFileMessageInfo.mediaLen));
				// only rows still in status 5 are updated
				String str = "_id = ? and " + "status = ? ";
				String[] arrayOfString = new String[2];
				arrayOfString[0] = String.valueOf(paramFileMessageInfo.id);
				arrayOfString[1] = "5";
				super.update(attachmentUri, localContentValues, str, arrayOfString);
				boolean bool2 = true;
				bool1 = bool2;
			}
			return bool1;
		}
		catch (Exception localException)
		{
			super.logError(localException);
			return false;
		}
	}
}
