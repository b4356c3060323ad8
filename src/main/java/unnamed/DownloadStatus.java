package unnamed;

/**
 * How a download ended, read from its status code (Downloads).
 */
public final class DownloadStatus {
	private DownloadStatus() {
	}

	public static boolean isSuccess(int status) {
		return Downloads.isStatusSuccess(status);
	}

	public static boolean isCanceled(int status) {
		return status == Downloads.STATUS_CANCELED;
	}

	public static boolean isStorageError(int status) {
		return status == Downloads.STATUS_FILE_ERROR;
	}

	public static boolean isNetworkError(int status) {
		return status == Downloads.STATUS_NETWORK_ERROR;
	}

	/**
	 * Any other failure.
	 */
	public static boolean isFailed(int status) {
		return Downloads.isStatusError(status) && !isCanceled(status) && !isStorageError(status)
				&& !isNetworkError(status);
	}
}
