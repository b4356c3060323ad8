package com.obtenex.external.android.download;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.IBinder;

import unnamed.Downloads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the pending downloads of the download table, one after another, into the download folder of the
 * external storage (file named after the package), and writes their progress and end into their rows.
 */
public class DownloadService extends Service {
	private Thread worker;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {
		if (worker == null || !worker.isAlive()) {
			worker = new Thread() {
				@Override
				public void run() {
					while (runNext() >= 0) {
						// on to the next pending row
					}
					stopSelf();
				}
			};
			worker.start();
		}
		return START_NOT_STICKY;
	}

	/**
	 * Runs the oldest pending download; -1 when there is none.
	 */
	long runNext() {
		Cursor cursor = getContentResolver().query(Downloads.CONTENT_URI, null,
				Downloads.STATUS + " = ? AND " + Downloads.CONTROL + " = ?",
				new String[] { String.valueOf(Downloads.STATUS_PENDING), String.valueOf(Downloads.CONTROL_RUN) },
				Downloads.ID);
		if (cursor == null) {
			return -1;
		}
		long id;
		String url;
		String name;
		try {
			if (!cursor.moveToFirst()) {
				return -1;
			}
			id = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.ID));
			url = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.URI));
			name = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.NOTIFICATION_PACKAGE));
		} finally {
			cursor.close();
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "download");
		File file = new File(dir, name != null ? name : String.valueOf(id));
		ContentValues values = new ContentValues();
		values.put(Downloads.STATUS, Downloads.STATUS_RUNNING);
		values.put(Downloads.DATA, file.getPath());
		update(id, values);
		values.clear();
		values.put(Downloads.STATUS, download(id, url, dir, file));
		update(id, values);
		return id;
	}

	private int download(long id, String url, File dir, File file) {
		HttpURLConnection connection;
		InputStream in;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			in = connection.getInputStream();
		} catch (IOException e) {
			return Downloads.STATUS_NETWORK_ERROR;
		} catch (RuntimeException e) {
			return Downloads.STATUS_UNKNOWN_ERROR;
		}
		OutputStream out = null;
		try {
			if (!dir.isDirectory() && !dir.mkdirs()) {
				return Downloads.STATUS_FILE_ERROR;
			}
			try {
				out = new FileOutputStream(file);
			} catch (IOException e) {
				return Downloads.STATUS_FILE_ERROR;
			}
			ContentValues values = new ContentValues();
			values.put(Downloads.TOTAL_BYTES, connection.getContentLength());
			update(id, values);
			byte[] buffer = new byte[8192];
			long done = 0;
			int read;
			while (true) {
				try {
					read = in.read(buffer);
				} catch (IOException e) {
					return Downloads.STATUS_NETWORK_ERROR;
				}
				if (read < 0) {
					break;
				}
				try {
					out.write(buffer, 0, read);
				} catch (IOException e) {
					return Downloads.STATUS_FILE_ERROR;
				}
				done += read;
				if (!isRunning(id)) {
					return Downloads.STATUS_CANCELED;
				}
				values.clear();
				values.put(Downloads.CURRENT_BYTES, done);
				update(id, values);
			}
			return Downloads.STATUS_SUCCESS;
		} finally {
			try {
				in.close();
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			connection.disconnect();
		}
	}

	/**
	 * False once the row was cancelled, failed or removed.
	 */
	private boolean isRunning(long id) {
		Cursor cursor = getContentResolver().query(Downloads.CONTENT_URI,
				new String[] { Downloads.STATUS }, Downloads.ID + " = ?",
				new String[] { String.valueOf(id) }, null);
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.moveToFirst() && cursor.getInt(0) == Downloads.STATUS_RUNNING;
		} finally {
			cursor.close();
		}
	}

	private void update(long id, ContentValues values) {
		getContentResolver().update(Downloads.CONTENT_URI, values, Downloads.ID + " = ?",
				new String[] { String.valueOf(id) });
	}
}
