/*
 * Static logging helpers: most level-named methods only call LogSettings.check(), while
 * isDebuggable reads and caches the package's debuggable flag. readCrashLog runs logcat as a child
 * process to capture this package's AndroidRuntime errors, then clears the log buffer. LOG_DIR is
 * the directory ErrorLogWriter writes those reports into, and closeWriter and releaseWriter both
 * flush, close and drop the shared static writer.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class AppLog {
	/**
	 * Starts true, so isDebuggable returns true when the package lookup fails before any
	 * successful check; afterwards it holds the last flag read.
	 */
	private static boolean debuggable = true;
	private static final String tagOne = "dev_alpha";
	private static final String tagTwo = "dev_bravo";
	private static final String tagThree = "dev_charlie";
	private static final String tagFour = "dev_delta";
	private static final String tagFive = "dev_echo";
	private static final String tagSix = "dev_foxtrot";
	private static final String tagSeven = "dev_golf";
	private static BufferedWriter writer;
	private static final int MAX_LOG_SIZE = 1024 * 1024;
	/**
	 * Computed once at class load from the external storage root plus /ecp/log.
	 */
	static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/ecp/log";

	/**
	 * Flushes before closing so buffered text is written; the field is nulled even if close
	 * throws, so a repeat call does nothing.
	 */
	public static void closeWriter() {
		if (writer != null) {
			try {
				writer.flush();
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			writer = null;
		}
	}

	private static void logInt(final int priority) {
		LogSettings.check();
	}

	public static void logVerbose(final String msg) {
		LogSettings.check();
	}

	public static void logVerbose(final String tag, final String msg) {
		LogSettings.check();
	}

	public static void logVerbose(final String tag, final String msg, final Throwable keep) {
		LogSettings.check();
	}

	public static void logVerbose(final String tag, final Throwable keep) {
		LogSettings.check();
	}

	/**
	 * Stores the result in debuggable as a side effect; on NameNotFoundException the error is
	 * printed and the previously stored value is returned.
	 */
	public static boolean isDebuggable(final Context context) {
		try {
			final PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			debuggable = ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return debuggable;
	}

	public static void init(Context context) {
		LogSettings.check();
	}

	public static void logDebug(final String msg) {
	}

	public static void logDebug(final String tag, final String msg) {
		LogSettings.check();
	}

	public static void logDebug(final String tag, final String msg, final Throwable keep) {
		LogSettings.check();
	}

	public static void logDebug(final String tag, final Throwable keep) {
		LogSettings.check();
	}

	/**
	 * Same flush, close and null sequence as closeWriter, so after either one the other does
	 * nothing.
	 */
	private static void releaseWriter() {
		if (writer != null) {
			try {
				writer.flush();
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			writer = null;
		}
	}

	public static void logInfo(final String msg) {
	}

	public static void logInfo(final String tag, final String msg) {
		LogSettings.check();
	}

	private static void logInfo(final String tag, final String msg, final Throwable keep) {
		LogSettings.check();
	}

	public static void logInfo(final String tag, final Throwable keep) {
		LogSettings.check();
	}

	// Reads AndroidRuntime errors from logcat; returns them only if they mention an exception and this package, then clears logcat.
	static String readCrashLog(Context context) {
		String result = "";
		Process process = null;
		BufferedReader reader = null;

		try {
			String filePath = context.getPackageName();
			// logcat -d dumps the buffer and exits instead of streaming, -v raw prints message
			// text only, and -s AndroidRuntime:E silences all other tags and keeps AndroidRuntime
			// at error priority or above; the package name is passed after -p.
			ArrayList<String> cmdList = new ArrayList<String>();
			cmdList.add("logcat");
			cmdList.add("-d");
			cmdList.add("-v");
			cmdList.add("raw");
			cmdList.add("-s");
			cmdList.add("AndroidRuntime:E");
			cmdList.add("-p");
			cmdList.add(filePath);
			process = Runtime.getRuntime().exec(cmdList.toArray(new String[cmdList.size()]));
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			String line = reader.readLine();
			boolean hasMessage = false;
			boolean hasTargetPkg = false;

			while (line != null) {
				// Thread attach failure lines are left out of the report but still feed the
				// exception and package checks below.
				if (line.indexOf("thread attach failed") < 0) {
					result = result + line + "\n";
				}

				// Lower-casing makes this match case-insensitive, while the package-name check
				// below is case-sensitive.
				if (!hasMessage && line.toLowerCase().indexOf("exception") >= 0) {
					hasMessage = true;
				}

				if (!hasTargetPkg && line.indexOf(filePath) >= 0) {
					hasTargetPkg = true;
				}

				line = reader.readLine();
			}

			// The report survives only if some line mentioned an exception and some line held the
			// package name; a trace naming java.lang.RuntimeException but never this package
			// yields an empty string.
			if (result.length() <= 0 || !hasMessage || !hasTargetPkg) {
				result = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returning here skips the logcat clear below; the finally block still closes the
			// reader and destroys the process.
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (process != null) {
				process.destroy();
			}
		}

		// The buffer is cleared even when no report was kept, so the next call does not see the
		// same lines; waitFor lets the clear finish before returning, and failures are printed and
		// ignored.
		try {
			Process clearProcess = Runtime.getRuntime().exec("logcat -c");
			try {
				clearProcess.waitFor();
			} finally {
				clearProcess.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static void logWarn(final String msg) {
		LogSettings.check();
	}

	public static void logWarn(final String tag, final String msg) {
		LogSettings.check();
	}

	private static void logWarn(final String tag, final String msg, final Throwable keep) {
		LogSettings.check();
	}

	private static void logWarn(final String tag, final Throwable keep) {
		LogSettings.check();
	}

	public static void logError(final String msg) {
		LogSettings.check();
	}

	private static void logError(final String tag, final String msg) {
		LogSettings.check();
	}

	private static void logError(final String tag, final String msg, final Throwable keep) {
		LogSettings.check();
	}

	private static void logError(final String tag, final Throwable keep) {
		LogSettings.check();
	}

	public static void logWtf(final String msg) {
		LogSettings.check();
	}

	private static void logWtf(final String tag, final String msg) {
		LogSettings.check();
	}

	private static void logWtf(final String tag, final Throwable keep) {
		LogSettings.check();
	}

	public static void logFatal(final String msg) {
		LogSettings.check();
	}

	private static void logFatal(final String tag, final Throwable keep) {
		LogSettings.check();
	}

	public static void logNotice(final String msg) {
		LogSettings.check();
	}

	private static void logNotice(final String tag, final Throwable keep) {
		LogSettings.check();
	}

	public static void logAlert(final String msg) {
		LogSettings.check();
	}

	public static void logTrace(final String msg) {
		LogSettings.check();
	}

	// Prefixes the message with the caller's class, method and line.
	private static String formatCaller(String msg) {
		Throwable t = new Throwable();
		t.fillInStackTrace();
		// Frame 0 is formatCaller and 1 is the AppLog method calling it, so 2 is that method's
		// caller; called from any other depth it reports the wrong frame.
		StackTraceElement e = t.getStackTrace()[2];
		String className = e.getClassName();
		className = className.substring(className.lastIndexOf(".") + 1);
		StringBuilder sb = (new StringBuilder()).append(className).append(".").append(e.getMethodName()).append("(").append(e.getLineNumber())
				.append("):").append(msg);
		return sb.toString();
	}
}
