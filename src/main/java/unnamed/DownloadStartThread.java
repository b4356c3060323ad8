/*
 * Background thread that writes a package's AppTable tag once. Download types "5" and "3" are
 * written as given, and any other value, null included, becomes "1".
 */
package unnamed;

final class DownloadStartThread extends Thread {
	final AppDownloadManager manager;
	final String downloadType;
	final AppTable taskDb;
	final String packName;
	
	DownloadStartThread(AppDownloadManager manager, String downloadType, AppTable taskDb, String packName) {
		this.manager = manager;
		this.downloadType = downloadType;
		this.taskDb = taskDb;
		this.packName = packName;
	}
	@Override
	public final void run() {
		if ("5".equals(downloadType)) {
			taskDb.updateTagByPack(packName, "5");
			
		} else if ("3".equals(downloadType)) {
			taskDb.updateTagByPack(packName, "3");
			
		} else {
			taskDb.updateTagByPack(packName, "1");
		}
	}

}
