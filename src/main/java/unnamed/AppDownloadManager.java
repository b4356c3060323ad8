/*
 * Singleton that drives app downloads. It holds the notification manager, a DownloadService2 store
 * and the last download status string taken from a command bundle. onCommand dispatches the
 * service's commands: 82 registers a DownloadStatusListener and requeues the package's download,
 * 83 cancels the notice and task, and 84 launches the package installer. The listeners read the
 * public context, notificationManager, downloadStore and downloadStatus fields directly, so the
 * downloadStatus set by the latest 82 command is shared by every later status update. AppTable
 * writes in this class run on new background threads.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.obtenex.external.android.download.DownloadService;

import java.io.File;

/**
 * 应用下载管理
 */
public final class AppDownloadManager {

	public NotificationManager notificationManager;
	public DownloadService2 downloadStore;
	/**
	 * Overwritten by each 82 command from "download_app_status". ResetStatusThread and the
	 * listeners' success branches read it later, so overlapping downloads all see only the most
	 * recent value.
	 */
	public String downloadStatus;

	/**
	 * Created on the first getInstance call; later calls ignore their context argument and return
	 * this same object.
	 */
	private static AppDownloadManager instance;
	public Context context;

	// 获取context
	private static Context getContext(AppDownloadManager dm) {
		return dm.context;
	}

	// 获取notificationManager
	private static NotificationManager getNotificationManager(AppDownloadManager dm) {
		return dm.notificationManager;
	}

	// 获取downloadStore
	private static DownloadService2 getDownloadStore(AppDownloadManager dm) {
		return dm.downloadStore;
	}

	// 获取AppDownloadManager
	public static AppDownloadManager getInstance(Context context) {
		if (AppDownloadManager.instance == null) {
			Log.d("TAG", "new MyDownloadManager instance\t-\t-\t-\t");
			AppDownloadManager.instance = new AppDownloadManager(context);
		}
		return AppDownloadManager.instance;
	}

	private AppDownloadManager(Context context) {
		super();
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		downloadStore = new DownloadService2(this.context);
	}

	/**
	 * 重置下载状态
	 */
	private static void resetDownload(AppDownloadManager dm, String packName) {
		dm.resetStatusThread(packName);
	}

	// 格式化下载百分比
	public static String formatPercent(long total, long current) {
		String out = "";
		if (total <= 0) {
			out = "";
		} else {
			long pa = current * 100 / total;
			out = pa + "%";
		}
		return out;
	}

	// 获取downloadStatus
	private static String getDownloadStatus(AppDownloadManager dm) {
		return dm.downloadStatus;
	}

	// 启动下载任务，更新数据库表中应用的下载状态
	private void startDownload(String mPackName, String downType) {
		DownloadViewListener viewlistener = new DownloadViewListener(this,
				mPackName, downType);
		downloadStore.addListener(mPackName, viewlistener);
		Intent intent = new Intent(context, DownloadService.class);
		context.startService(intent);
		if ("2".equals(downType)) {
			startDownloadThread(mPackName);
		}
	}

	/**
	 * The service's commands: 82 downloads (the update screen's or the app centre's bundle), 83
	 * cancels a download, 84 installs the downloaded file.
	 */
	public final void onCommand(int cmd, Bundle bundle) {
		// Any command other than 82, 83 or 84 is ignored.
		switch (cmd) {
		case 82:
			handleDownloadResult(bundle);
			break;
		case 83:
			cancelDownload(bundle);
			break;
		case 84:
			installApk(bundle.getString("file_name"));
			break;
		}
	}

	// 删除下载
	private void removeDownload(String packName) {
		downloadStore.removeTask(packName);
	}

	/**
	 * 更新通知
	 */
	private void updateNotice(String packName, int noticeId) {
		downloadStore.releaseNotice(packName, noticeId);
	}

	// 处理下载结果，创建DownloadStatusListener
	private void handleDownloadResult(Bundle bundle) {
		String downType = bundle.getString("download_type");
		String updateNotice = bundle.getString("update_version_notice");
		String isCompelUpdate = bundle.getString("is_compel_update");
		// Saved before the listener is built, so a download that finishes later writes this value
		// as its AppTable tag, through DownloadStartThread or ResetStatusThread.
		downloadStatus = bundle.getString("download_app_status");

		DownloadStatusListener viewlistener = new DownloadStatusListener(this,
				bundle, downType);

		// The old task is removed and cleared, and a fresh request is enqueued with the bundle's
		// URI, title and package name, only when addListener returns true.
		if (downloadStore.addListener(bundle.getString("packname"), viewlistener)) {
			downloadStore.removeTask(bundle.getString("packname"));
			downloadStore.clearTask(bundle.getString("packname"));

			ContentValues values = new ContentValues();

			values.put("uri", bundle.getString("download"));
			values.put("title", bundle.getString("title"));
			values.put("notificationpackage", bundle.getString("packname"));

			downloadStore.enqueue(values);
			if ("2".equals(downType)) {
				startDownloadThread(bundle.getString("packname"));

			}
		}
	}

	/**
	 * 取消下载
	 */
	private void cancelDownload(Bundle bundle) {
		String downType = bundle.getString("download_type");
		int noticeId = bundle.getInt("notice_id");
		String mPackName = bundle.getString("packname");
		String mFileName = bundle.getString("file_name");
		// For every type, the notice is cancelled and the task and notice ID are released. Only
		// type "2" also resets the table tag and deletes the partial file, and only when a
		// non-empty file name is given and the file exists.
		notificationManager.cancel(noticeId);
		downloadStore.removeTask(mPackName);
		downloadStore.releaseNotice(mPackName, noticeId);
		Log.d("TAG", "cancel filename\t-\t-\t-\t" + mFileName);
		if ("2".equals(downType)) {
			resetStatusThread(mPackName);
			if (mFileName != null && mFileName.length() > 0) {
				File file = new File(mFileName);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

	/**
	 * 取消通知
	 */
	private void cancelNotification(int noticeId) {
		notificationManager.cancel(noticeId);
	}

	/**
	 * 安装apk
	 */
	public final void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Log.d("TAG", "setup app path\t-\t-\t-\t" + path);
		// Uri.fromFile builds a file URI from the path. FLAG_ACTIVITY_NEW_TASK is needed because
		// the context may be a service rather than an activity.
		intent.setDataAndType(Uri.fromFile(new File(path)),"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 判断此应用是否正在下载
	 */
	private boolean isNotDownloading(String packName) {
		// A package counts as downloading while it is a key in the store's activeDownloads map.
		boolean isDounloading = downloadStore.activeDownloads.containsKey(packName);
		return !isDounloading;
	}

	/**
	 * 下载中
	 */
	public final void startDownloadThread(String packName) {
		// Each call opens a new AppTable and starts a new thread that sets the package's tag to
		// the downloading state.
		AppTable table = new AppTable(context);
		DownloadingThread thread = new DownloadingThread(this, table, packName);
		thread.start();

	}

	/**
	 * 开始下载,上次状态判断，更新状态
	 */
	private void runDownloadThread(String packName, String downType) {
		// DownloadStartThread writes downType when it is "5" or "3", and "1" for any other value.
		AppTable table = new AppTable(context);
		DownloadStartThread thread = new DownloadStartThread(this, downType,
				table, packName);
		thread.start();

	}

	/**
	 * 重置应用下载状态
	 */
	public final void resetStatusThread(String packName) {
		// ResetStatusThread reads downloadStatus when it runs, not when it is started here, so a
		// later 82 command can change what it writes.
		AppTable table = new AppTable(context);
		ResetStatusThread thread = new ResetStatusThread(this, table, packName);
		thread.start();
	}

}
