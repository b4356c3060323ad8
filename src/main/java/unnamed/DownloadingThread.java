/*
 * Background thread that sets one package's AppTable tag to the downloading state;
 * AppDownloadManager.startDownloadThread creates and starts it.
 */
package unnamed;

final class DownloadingThread extends Thread {
	final AppDownloadManager manager;
	final AppTable taskDb;
	final String packName;
	
	DownloadingThread(AppDownloadManager manager, AppTable taskDb, String packName) {
		this.manager = manager;
		this.taskDb = taskDb;
		this.packName = packName;
	}

	@Override
	public final void run() {
		taskDb.updateTagByPack(packName, DownloadState.downloading.getValue());
	}

}
