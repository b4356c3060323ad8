package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.obtenex.external.android.download.DownloadService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The client of the download table: queues downloads (the DownloadService runs them), and tells
 * the listener registered under a package name the state of the downloads whenever the table
 * changes.
 */
public final class DownloadService2 {
	public final Context context;
	/**
	 * The unfinished downloads, by package name.
	 */
	public final Map<String, DownloadInfo> activeDownloads = new HashMap<String, DownloadInfo>();
	private final Map<String, DownloadListener> listeners = new HashMap<String, DownloadListener>();
	private String downloadKey;
	private String packageName;

	public DownloadService2(Context context) {
		this.context = context;
		context.getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true,
				new ContentObserver(new Handler(Looper.getMainLooper())) {
					@Override
					public void onChange(boolean selfChange) {
						refresh();
					}
				});
	}

	/**
	 * Registers the listener of a package's download; true when no download of that package is
	 * running, so the caller may queue one.
	 */
	public boolean addListener(String packName, DownloadListener listener) {
		listeners.put(packName, listener);
		return !activeDownloads.containsKey(packName);
	}

	public void unregisterListener(String packName) {
		listeners.remove(packName);
	}

	/**
	 * Only the downloads of this key are reported.
	 */
	public void setDownloadKey(String key) {
		downloadKey = key;
	}

	/**
	 * The package the downloads queued from here are filed under.
	 */
	public void setPackageName(String packName) {
		packageName = packName;
	}

	/**
	 * Queues a download (values: uri, title, notificationpackage) and starts the service that
	 * runs it; returns its row id.
	 */
	public long enqueue(ContentValues values) {
		if (!values.containsKey(Downloads.NOTIFICATION_PACKAGE) && packageName != null) {
			values.put(Downloads.NOTIFICATION_PACKAGE, packageName);
		}
		values.put(Downloads.STATUS, Downloads.STATUS_PENDING);
		values.put(Downloads.CONTROL, Downloads.CONTROL_RUN);
		Uri row = context.getContentResolver().insert(Downloads.CONTENT_URI, values);
		context.startService(new Intent(context, DownloadService.class));
		return row == null ? -1 : Long.parseLong(row.getLastPathSegment());
	}

	/**
	 * The package's download is no longer followed as running.
	 */
	public void removeTask(String packName) {
		activeDownloads.remove(packName);
	}

	/**
	 * Drops the package's rows from the table.
	 */
	public void clearTask(String packName) {
		context.getContentResolver().delete(Downloads.CONTENT_URI,
				Downloads.NOTIFICATION_PACKAGE + " = ?", new String[] { packName });
	}

	/**
	 * The notification of the package's download is gone: nothing more is reported for it.
	 */
	public void releaseNotice(String packName, int noticeId) {
		listeners.remove(packName);
	}

	/**
	 * An unfinished download of the package ends as failed.
	 */
	public void markFailed(String packName) {
		setUnfinishedStatus(packName, Downloads.STATUS_UNKNOWN_ERROR);
		activeDownloads.remove(packName);
	}

	/**
	 * Stops the package's unfinished download.
	 */
	public void cancelDownload(String packName) {
		setUnfinishedStatus(packName, Downloads.STATUS_CANCELED);
		activeDownloads.remove(packName);
	}

	/**
	 * The download (row id) is done with: its row is removed.
	 */
	public void finishDownload(String packName, long id) {
		activeDownloads.remove(packName);
		context.getContentResolver().delete(Downloads.CONTENT_URI, Downloads.ID + " = ?",
				new String[] { String.valueOf(id) });
	}

	private void setUnfinishedStatus(String packName, int status) {
		ContentValues values = new ContentValues();
		values.put(Downloads.STATUS, status);
		context.getContentResolver().update(Downloads.CONTENT_URI, values,
				Downloads.NOTIFICATION_PACKAGE + " = ? AND " + Downloads.STATUS + " < 200",
				new String[] { packName });
	}

	/**
	 * Reads the table and tells every listener.
	 */
	void refresh() {
		ArrayList<DownloadInfo> downloads = new ArrayList<DownloadInfo>();
		Cursor cursor = context.getContentResolver().query(Downloads.CONTENT_URI, null,
				downloadKey == null ? null : Downloads.NOTIFICATION_PACKAGE + " = ?",
				downloadKey == null ? null : new String[] { downloadKey }, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					DownloadInfo info = new DownloadInfo();
					info.id = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.ID));
					info.noticeId = (int) info.id;
					info.packName = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.NOTIFICATION_PACKAGE));
					info.title = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.TITLE));
					if (info.title == null) {
						info.title = "";
					}
					info.fileName = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.DATA));
					info.status = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.STATUS));
					info.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.TOTAL_BYTES));
					info.downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.CURRENT_BYTES));
					if (info.packName != null) {
						if (Downloads.isStatusInformational(info.status)) {
							activeDownloads.put(info.packName, info);
						} else {
							activeDownloads.remove(info.packName);
						}
					}
					downloads.add(info);
				}
			} finally {
				cursor.close();
			}
		}
		for (DownloadListener listener : new ArrayList<DownloadListener>(listeners.values())) {
			listener.onListChanged(downloads);
		}
	}
}
