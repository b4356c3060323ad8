/*
 * Thread whose run fetches this package's crash output through AppLog.readCrashLog and, if any is
 * found and READ_LOGS is granted, appends it under a timestamp header to an hourly file in
 * AppLog.LOG_DIR.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ErrorLogWriter extends Thread {
	final Context appContext;

	private ErrorLogWriter(Context context) {
		super();
		this.appContext = context;
	}

	@SuppressWarnings("resource")
	public final void run() {
		String content = AppLog.readCrashLog(this.appContext);
		if (!StringUtils.isEmpty(content)) {
			// checkPermission returns 0 only when granted; this runs after readCrashLog, so logcat
			// has already been read and cleared when the thread returns here.
			if (this.appContext.getPackageManager().checkPermission("android.permission.READ_LOGS", this.appContext.getPackageName()) != 0) {
				return;
			}

			BufferedWriter writer = null;

			try {
				File logDir = StringUtils.ensureDirectory(AppLog.LOG_DIR);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH");
				File logFile = new File(new StringBuilder(logDir.getPath() + File.separator).append("error_log_")
						.append(dateFormat.format(new Date())).append(".txt").toString());
				// A file above 1 MiB is deleted and recreated empty before appending; length() is
				// 0 for a file that does not exist yet.
				if (logFile.length() > 1048576L) {
					logFile.delete();
					logFile.createNewFile();
				}

				String record = ">>>>>>>>>>>>>>>>>> " + StringUtils.formatDate("yyyy-MM-dd HH:mm:ss:SSS") + "\n";
				writer = new BufferedWriter(new FileWriter(logFile, true));
				writer.append(record);
				writer.append(content);
				writer.append("\n\n");
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}

		}
	}
}
