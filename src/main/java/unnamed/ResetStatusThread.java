/*
 * Background thread that resets a package's AppTable tag. If the manager's downloadStatus is "5"
 * or "3" when the thread runs, that value is written; otherwise the not-downloaded state is
 * written.
 */
package unnamed;

final class ResetStatusThread extends Thread {
	final AppDownloadManager manager;
	final AppTable taskDb;
	final String packName;
	ResetStatusThread(AppDownloadManager manager, AppTable taskDb, String packName) {
		this.manager = manager;
		this.taskDb = taskDb;
		this.packName = packName;
	}

	@Override
	public final void run() {
		if ("5".equals(manager.downloadStatus)) {
			taskDb.updateTagByPack(packName, manager.downloadStatus);
		} else if ("3".equals(manager.downloadStatus)) {
			taskDb.updateTagByPack(packName, manager.downloadStatus);
		} else {
			taskDb.updateTagByPack(packName, DownloadState.notdownload.getValue());
		}
	}

}
