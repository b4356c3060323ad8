/*
 * Tracks one package's download for AppDownloadManager.startDownload. On each change it posts an
 * ongoing progress notification. On success it clears the notice and task, writes the table tag
 * from downloadStatus and installs only type "2". On failure or cancel it marks the task failed,
 * opens UpdateNoticeDialog and resets the tag. Unlike DownloadStatusListener, it sends no 311
 * result to a service, and it takes the same path for every type.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public final class DownloadViewListener implements DownloadListener {
	final AppDownloadManager manager;
	final String packName;
	final String downloadType;
	
	public DownloadViewListener(AppDownloadManager manager, String packName, String downType) {
		this.manager = manager;
		this.packName = packName;
		this.downloadType = downType;
	}

	@Override
	public final void onListChanged(ArrayList downloads) {
		if (downloads != null) {
			for (int i = 0; i < downloads.size(); i++) {
				DownloadInfo info = (DownloadInfo) downloads.get(i);
				if (null != info) {
					// Only entries whose packName equals the constructor's package are handled; a
					// null list, null entries and null package names are skipped.
					if (info.packName != null && info.packName.equals(packName)) {

						Notification notice = new Notification();
						notice.icon = android.R.drawable.stat_sys_download;
						notice.flags |= Notification.FLAG_ONGOING_EVENT;

						StringBuilder builder = new StringBuilder(info.title);

						String percent = AppDownloadManager.formatPercent(
								info.totalBytes, info.downloadedBytes);

						Intent appIntent = new Intent(
								"android.intent.action.DOWNLOAD_LIST");

						// A cancelled download keeps its percent text; only the three error states
						// show the failure text.
						if (DownloadStatus.isFailed(info.status) || DownloadStatus.isStorageError(info.status)
								|| DownloadStatus.isNetworkError(info.status)) {
							percent = "下载失败";
						}

						notice.setLatestEventInfo(
								manager.context,
								builder,
								percent,
								PendingIntent.getBroadcast(manager.context,
										0, appIntent, 0));

						manager.notificationManager.notify(info.noticeId, notice);

						if (DownloadStatus.isSuccess(info.status)) {
							manager.notificationManager.cancel(info.noticeId);
							manager.downloadStore.removeTask(info.packName);
							manager.downloadStore.releaseNotice(info.packName,
									info.noticeId);
							AppTable appTable = new AppTable(manager.context);
							new DownloadStartThread(manager, manager.downloadStatus,
									appTable, info.packName).start();
							// Files of other types are downloaded but not installed by this
							// listener.
							if ("2".equals(downloadType)) {
								manager.installApk(info.fileName);
							}
						} else if (DownloadStatus.isFailed(info.status)
								|| DownloadStatus.isStorageError(info.status)
								|| DownloadStatus.isNetworkError(info.status)
								|| DownloadStatus.isCanceled(info.status)) {
							Log.d("TAG",
									"updateDownloadView status\t-\t-\t-\t"
											+ info.status);
							manager.downloadStore.markFailed(info.packName);
							Intent dialogIntent = new Intent(manager.context,
									UpdateNoticeDialog.class);
							dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							dialogIntent.putExtra(
									"positive_buttton_name",
									R.string.ct_app_name);
							dialogIntent.putExtra(
									"negative_buttton_name",
									R.string.ct_common_hint);
							dialogIntent
									.putExtra("pack_name", info.packName);
							dialogIntent.putExtra("file_name",
									info.fileName);
							// The dialog gets the notice ID and a fixed type "2", whatever this
							// listener's downloadType is.
							dialogIntent.putExtra("notice_id", info.noticeId);
							dialogIntent.putExtra(
									"download_type", "2");
							manager.context.startActivity(dialogIntent);
							manager.resetStatusThread(info.packName);
							
						}
					}
				}

			}
		}

	}

}
