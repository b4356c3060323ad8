package unnamed;

/**
 * One row of the download table, as the download listeners see it.
 */
public final class DownloadInfo {
	public long id;
	public int noticeId;
	public String packName;
	public String title;
	public String fileName;
	public int status;
	public long totalBytes;
	public long downloadedBytes;
}
