/*
 * Downloads the upgrade package in the background. It fetches info.apkUrl with Apache HttpClient,
 * via ProxyConfig when a host is set. The file goes to a fixed name in an app-named folder on
 * external storage, or in the app's private files directory when external storage is not mounted.
 * It launches the system installer only when the byte count equals Content-Length. Progress
 * reaches the UI only through the Handler: what=1 carries the bytes so far in arg1 and the total
 * in arg2, and what=2 signals completion. Interrupting the thread aborts the copy after the
 * current chunk, and any failure ends the run quietly.
 */
package com.quavivex.android.base.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.ProxyConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadThread extends Thread {

    /**
     * This field is static, so each new instance overwrites it for all instances.
     */
    private static String saveDir;
    private static final String tag = DownloadThread.class.getSimpleName();
    private Context context;
    private UpgradeInfo info;
    private Handler handler;

    public DownloadThread(Context context, UpgradeInfo info, Handler handler) {
        this.context = context;
        this.info = info;
        this.handler = handler;
        saveDir = Environment.getExternalStorageDirectory() + File.separator + CommonUtil.getAppName(context)
                + File.separator;
    }

    private static void checkFileExists(String filePath) {
        File apkFile = new File(filePath);
        apkFile.exists();
    }

	@Override
	public void run() {

		DefaultHttpClient httpClient = null;
		InputStream input = null;
		PowerManager.WakeLock wakeLock = null;

		long t1 = System.currentTimeMillis();
		String startMsg = "t1===============================================" + t1;

		String filePath = null;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	filePath = context.getFilesDir().getAbsolutePath() + File.separator + "ECP_android.apk";
        }
        else {
            File path = new File(saveDir);
            if (!path.exists()) {
                // mkdir creates only the last level, so the external storage root must already
                // exist.
                path.mkdir();
            }

            filePath = saveDir + "ECP_android.apk";
        }
        // Background priority keeps the download from competing with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		File file = new File(filePath);
		try {
			PowerManager mgr = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running while the screen is off; it is released in
			// finally.
			wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
			wakeLock.acquire();
			httpClient = new DefaultHttpClient();
			
			String host = ProxyConfig.getHost();
            if (host != null && host.length() > 0) {
                HttpHost proxyHost = new HttpHost(host, ProxyConfig.getPort());
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
            }
			
			HttpGet get = new HttpGet(info.apkUrl);
			HttpResponse response = httpClient.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			// 206 counts as success too. Any other status ends the run without writing a file.
			if (statusCode != 200 && statusCode != 206) {
				checkFileExists(filePath);
			} 
			else {
				long total = 0;
				long current = 0;
				Header lengthHeader = response.getFirstHeader("Content-Length");
				if (lengthHeader != null) {
					// Without this header total stays 0, so the later current == total check fails
					// for any non-empty body and no install starts. A value above
					// Integer.MAX_VALUE makes Integer.valueOf throw, which ends the run in the
					// generic catch.
					total = Integer.valueOf(lengthHeader.getValue());
				}

	            String msg = "total bytes " + total;
				input = response.getEntity().getContent();
				BufferedInputStream bis = new BufferedInputStream(input);
				// RandomAccessFile does not truncate, so the old file is deleted to keep a shorter
				// download from leaving stale bytes at its end.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				if (file.isFile()) {
					RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
					try {
					accessFile.seek(0);
					byte[] buffer = new byte[5 * 1024];
					int size = 0;
					long lastsendTime = 0;
					long lastsendSize = 0;
					while ((size = bis.read(buffer, 0, buffer.length)) != -1) {
						// The flag is checked once per chunk, so a cancel takes effect after at
						// most one more read of up to 5 KB.
						if (Thread.currentThread().isInterrupted()) {
							throw new InterruptedException();
						}
						current += size;
						accessFile.write(buffer, 0, size);

						// 至少间隔1.5秒且新增5K以上数据才通知进度
						long thisTime = System.currentTimeMillis();
						// lastsendTime starts at 0, so the first update goes out as soon as more
						// than 5120 bytes have arrived. After that, 8000 new bytes within 1 s send
						// nothing until 1.5 s have passed.
						if (thisTime - lastsendTime > 1500
								&& (current - lastsendSize) > 5 * 1024) {
							Message msg2 = new Message();
							msg2.what = 1;
							msg2.arg1 = (int) current;
							msg2.arg2 = (int) total;
							handler.sendMessage(msg2);
							lastsendTime = thisTime;
							lastsendSize = current;
						}
						String progressMsg = "current bytes " + current + " total bytes " + total + " : "
								+ (total > 0 ? 100L * current / total : 0) + "/100";
					}
					if (current == total) {
						// Makes the file world-readable, so the package installer, running as
						// another app, can read it even from the private files directory.
						Process p = Runtime.getRuntime().exec(
								"chmod 644 " + filePath);
						p.waitFor();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// NEW_TASK lets the install screen start from a context that is not an
						// Activity. NO_HISTORY keeps the installer out of the back stack.
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.parse("file://" + filePath),
								"application/vnd.android.package-archive");
						context.startActivity(intent);
						// Tells ProgressHandler to dismiss the progress dialog.
						handler.sendEmptyMessage(2);
					}
					else {
						checkFileExists(filePath);
					}
					} finally {
						// The file handle is released even when the copy is interrupted or fails.
						accessFile.close();
					}
					
				}

			}

		} catch (InterruptedException e) {

			checkFileExists(filePath);
		} catch (Exception e) {
			
			checkFileExists(filePath);
		} finally {
			// Runs on every path: it releases the wake lock, closes the response stream and shuts
			// down the connection manager.
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					  
				}
				input = null;
			}
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
				httpClient = null;
			}
		}
		long t2 = System.currentTimeMillis();
		String msg = "t2-t1===============================================" + (t2 - t1);
	}
}
