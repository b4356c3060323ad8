package unnamed;

import android.net.Uri;

/**
 * The download table (served by com.obtenex.external.android.download.DownloadProvider): its
 * address, columns and status codes. 1xx: not finished, 2xx: done, 4xx/5xx: failed.
 */
public final class Downloads {
	public static final String AUTHORITY = "com.quavivex.android.ecp.downloads";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/download");

	public static final String ID = "_id";
	public static final String URI = "uri";
	public static final String TITLE = "title";
	public static final String NOTIFICATION_PACKAGE = "notificationpackage";
	public static final String STATUS = "status";
	public static final String CONTROL = "control";
	public static final String DATA = "_data";
	public static final String TOTAL_BYTES = "total_bytes";
	public static final String CURRENT_BYTES = "current_bytes";
	public static final String LOAD_TYPE = "load_type";

	public static final int CONTROL_RUN = 0;

	public static final int STATUS_PENDING = 190;
	public static final int STATUS_RUNNING = 192;
	public static final int STATUS_PAUSED = 193;
	public static final int STATUS_SUCCESS = 200;
	public static final int STATUS_CANCELED = 490;
	public static final int STATUS_UNKNOWN_ERROR = 491;
	public static final int STATUS_FILE_ERROR = 492;
	public static final int STATUS_NETWORK_ERROR = 495;

	private Downloads() {
	}

	public static boolean isStatusInformational(int status) {
		return status >= 100 && status < 200;
	}

	public static boolean isStatusSuspended(int status) {
		return status == STATUS_PAUSED;
	}

	public static boolean isStatusSuccess(int status) {
		return status >= 200 && status < 300;
	}

	public static boolean isStatusError(int status) {
		return status >= 400 && status < 600;
	}

	public static boolean isStatusCompleted(int status) {
		return isStatusSuccess(status) || isStatusError(status);
	}
}
