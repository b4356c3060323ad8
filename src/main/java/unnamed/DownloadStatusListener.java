/*
 * Reacts to download list changes for the one package named in the bundle from
 * AppDownloadManager.handleDownloadResult. For types "2" and "3" it posts an ongoing progress
 * notification and reports the percent to a BaseService context as result 311. On success it
 * clears the notice, writes the table tag, installs the file for "2" only and releases the task.
 * On failure or cancel it marks the task failed, opens UpdateNoticeDialog and resets the tag. Type
 * "1" shows the same progress, installs directly on success and only clears the notice and task on
 * failure. Other types are ignored.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tgx.tina.android.ipc.framework.BaseService;

import java.util.ArrayList;

public final class DownloadStatusListener implements DownloadListener {
	final AppDownloadManager manager;
	final Bundle bundle;
	final String downloadType;

	public DownloadStatusListener(AppDownloadManager manager, Bundle bundle,
			String downType) {
		this.manager = manager;
		this.bundle = bundle;
		this.downloadType = downType;
	}

	/**
	 * 更新通知栏
	 */
	@Override
	public final void onListChanged(ArrayList downloads) {
		// A null list does nothing, and null entries or entries with a null packName are skipped.
		// Every entry whose packName matches is handled.
		if (downloads != null) {
			for (int i = 0; i < downloads.size(); i++) {
				DownloadInfo info = (DownloadInfo) downloads.get(i);
				if (null != info) {
					if (info.packName != null
							&& info.packName.equals(bundle.getString("packname"))) {

						if ("2".equals(downloadType) || "3".equals(downloadType)) {

							Notification notice = new Notification();
							notice.icon = android.R.drawable.stat_sys_download;
							// FLAG_ONGOING_EVENT keeps the notice from being swiped away while the
							// download runs.
							notice.flags |= Notification.FLAG_ONGOING_EVENT;

							StringBuilder builder = new StringBuilder(info.title);

							String percent = AppDownloadManager.formatPercent(
									info.totalBytes, info.downloadedBytes);

							Intent appIntent = new Intent(
									"android.intent.action.DOWNLOAD_LIST");

							// Failed, storage-error and network-error states replace the percent
							// with the failure text, both in the notification and in the 311
							// result. A cancelled download keeps its percent.
							if (DownloadStatus.isFailed(info.status) || DownloadStatus.isStorageError(info.status)
									|| DownloadStatus.isNetworkError(info.status)) {
								percent = "下载失败";
							}

							// Only a BaseService context receives the progress bundle; with any
							// other context the progress appears only in the notification.
							if (manager.context instanceof BaseService) {
								// This local bundle shadows the field, which is why the package
								// name is read through this.bundle.
								Bundle bundle = new Bundle();
								bundle.putString("packname", this.bundle.getString("packname"));
								bundle.putString("download_percent", percent);
								((BaseService) manager.context).sendResult(311, bundle);
							}

							// Tapping the notice broadcasts the DOWNLOAD_LIST action, with request
							// code and flags both 0.
							notice.setLatestEventInfo(
									manager.context,
									builder,
									percent,
									PendingIntent.getBroadcast(
											manager.context, 0,
											appIntent, 0));

							// The notice is posted before the status check. On success it is
							// cancelled right away; on failure it stays with the failure text.
							manager.notificationManager.notify(info.noticeId, notice);

							if (DownloadStatus.isSuccess(info.status)) {
								manager.notificationManager
										.cancel(info.noticeId);
								AppTable appTable = new AppTable(
										manager.context);
								// The tag comes from manager.downloadStatus, the value of the
								// latest 82 command, not from this listener's bundle.
								new DownloadStartThread(
										manager,
										manager.downloadStatus, appTable, info.packName)
										.start();
								if ("2".equals(downloadType)) {
									manager.installApk(info.fileName);
								}
								manager.downloadStore.removeTask(info.packName);
								manager.downloadStore.releaseNotice(info.packName,
										info.noticeId);
							} else if (DownloadStatus.isFailed(info.status)
									|| DownloadStatus.isStorageError(info.status)
									|| DownloadStatus.isNetworkError(info.status)
									|| DownloadStatus.isCanceled(info.status)) {
								Log.d("TAG",
										"updateDownloadView status\t-\t-\t-\t"
												+ info.status);
								// The dialog receives the package, the file name and this
								// listener's type, but unlike DownloadViewListener's dialog it
								// gets no notice ID.
								manager.downloadStore.markFailed(info.packName);
								Intent dialogIntent = new Intent(manager.context,
										UpdateNoticeDialog.class);
								// NEW_TASK is needed when the context is not an activity;
								// SINGLE_TOP keeps a dialog already on top from being launched
								// again.
								dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								// The button labels are passed as string resource IDs, not as
								// text.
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
								dialogIntent.putExtra(
										"download_type", downloadType);
								manager.context.startActivity(dialogIntent);
								manager.resetStatusThread(info.packName);
								
							}

						} else if ("1".equals(downloadType)) {

							Notification notice = new Notification();
							notice.icon = android.R.drawable.stat_sys_download;
							notice.flags |= Notification.FLAG_ONGOING_EVENT;

							StringBuilder builder = new StringBuilder(info.title);

							String percent = AppDownloadManager.formatPercent(
									info.totalBytes, info.downloadedBytes);

							Intent appIntent = new Intent(
									"android.intent.action.DOWNLOAD_LIST");

							if (DownloadStatus.isFailed(info.status) || DownloadStatus.isStorageError(info.status)
									|| DownloadStatus.isNetworkError(info.status)) {
								percent = "下载失败";
							}

							if (manager.context instanceof BaseService) {
								Bundle bundle = new Bundle();
								bundle.putString("packname", this.bundle.getString("packname"));
								bundle.putString("download_percent", percent);
								((BaseService) manager.context).sendResult(311, bundle);
							}

							notice.setLatestEventInfo(
									manager.context,
									builder,
									percent,
									PendingIntent.getBroadcast(
											manager.context, 0,
											appIntent, 0));

							manager.notificationManager.notify(info.noticeId, notice);

							// On success, type "1" releases the notice and task before installing
							// and never writes AppTable.
							if (DownloadStatus.isSuccess(info.status)) {
								manager.notificationManager
										.cancel(info.noticeId);
								manager.downloadStore.removeTask(info.packName);
								manager.downloadStore.releaseNotice(info.packName,
										info.noticeId);
								manager.installApk(info.fileName);
							} else if (DownloadStatus.isFailed(info.status)
									|| DownloadStatus.isStorageError(info.status)
									|| DownloadStatus.isNetworkError(info.status)
									|| DownloadStatus.isCanceled(info.status)) {

								// On failure, type "1" also removes the notification and shows no
								// dialog, so nothing else tells the user.
								manager.notificationManager
										.cancel(info.noticeId);
								manager.downloadStore.removeTask(info.packName);
								manager.downloadStore.releaseNotice(info.packName,
										info.noticeId);
								manager.downloadStore.markFailed(info.packName);
							}
						}
					}
				}
			}
		}
	}
}
