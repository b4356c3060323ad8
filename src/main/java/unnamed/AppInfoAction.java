/*
 * Looks up one stored app record and reports its download and install state to the main activity.
 * onData reads app_id from a Bundle and enqueues an AppInfoTask. When that task's AppInfoResult
 * comes back, handleEvent checks the record's remark tag against the PackageManager and the
 * download folder, copies the record's fields into a Bundle and posts it as message 271. The appId
 * field carries the id from onData to the task, so a call without a Bundle reuses the previous id.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.quavivex.android.ecp.MainFrontActivity;

import java.io.File;
import java.util.List;

/**
 * 
 *         应用详情
 */
public final class AppInfoAction extends ListenerTask {
	/**
	 * Held as a string because AppInfoTask takes the id as text.
	 */
	private String appId;

	/**
	 * Scans every installed package, comparing names without regard to case, and stops at the
	 * first match; for example, "Com.Foo" matches an installed "com.foo".
	 */
	private boolean findByName(String packageName) {
		PackageManager pm = ((MainFrontActivity) this.kernel)
				.getPackageManager();
		List<PackageInfo> list = pm.getInstalledPackages(0);
		boolean b = false;
		for (int i = 0; i < list.size(); i++) {
			PackageInfo pinfo = list.get(i);
			if (pinfo.packageName.equalsIgnoreCase(packageName)) {
				b = true;
				break;
			}
		}
		return b;
	}

	public AppInfoAction(MainFrontActivity kernel) {
		super(kernel);
	}

	@Override
	public final void onData(Object obj) {

		if (obj instanceof Bundle) {
			// Bundle.getInt returns 0 when app_id is absent, so the id becomes "0" in that case.
			this.appId = String.valueOf(((Bundle) obj).getInt("app_id"));
		}

		((MainFrontActivity) this.kernel).taskExecutor.enqueue(
				new AppInfoTask(0, this.kernel, this.appId), true,
				this.itemId);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;
		switch (task.getRetryCount()) {
		default:
			break;
		}
		return handled;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;
		switch (task.getRetryCount()) {
		case AppInfoResult.TYPE_CODE:
			AppInfoResult result = (AppInfoResult) task;
			MessageRecord appInfo = result.appInfo;
			Bundle bundle = new Bundle();
			Message message = new Message();
			if (appInfo != null) {
				bundle.putString("app_tag", appInfo.remark);

				String target = CommonUtils
						.getFileNameFromPath(appInfo.extra);
				// A record tagged installed whose package can no longer be found drops to
				// uninstall if its APK is still in the download folder, and to notdownload
				// otherwise; a found package keeps the stored tag.
				if (DownloadState.installed.getValue().equals(appInfo.remark)) {
					// 应用已经安装
					if (!findByName(appInfo.title)) {
						// 应用不存在
						File apkFile = new File(CommonUtils.sdcardDir
								+ "/download" + File.separator + target);

						if (apkFile.exists()) {
							bundle.putString("apk_name", target);
							bundle.putString("app_tag",
									DownloadState.uninstall.getValue());
						} else {
							bundle.putString("app_tag",
									DownloadState.notdownload.getValue());
						}
					}
				} else if (DownloadState.uninstall.getValue().equals(
						appInfo.remark)) {
					// For a record tagged uninstall, a found package raises the tag to installed;
					// otherwise the same download-folder check applies.
					if (!findByName(appInfo.title)) {
						File apkFile = new File(CommonUtils.sdcardDir
								+ "/download" + File.separator + target);

						if (apkFile.exists()) {
							bundle.putString("apk_name", target);
							bundle.putString("app_tag",
									DownloadState.uninstall.getValue());
						} else {
							bundle.putString("app_tag",
									DownloadState.notdownload.getValue());
						}
					} else {
						bundle.putString("app_tag",
								DownloadState.installed.getValue());
					}

				}

				// apk_name is set here for every non-null record, whichever branch ran above.
				bundle.putString("apk_name", target);

				bundle.putString("app_name", appInfo.sender);
				bundle.putString("packageName", appInfo.title);

				bundle.putString("app_url", appInfo.extra);
				bundle.putString("app_info", appInfo.thumbnail);

				bundle.putString("app_version", appInfo.path);
				bundle.putString("update_info", appInfo.mimeType);
				// The record's timestamp field is what gets sent as the app size.
				bundle.putLong("app_size", appInfo.timestamp);

				bundle.putString("app_isupdate", appInfo.fileName);
				Log.d("TAG", "app packname\t-\t-\t-\t" + appInfo.title);
				message.setData(bundle);
			}
			// The message is sent even when no record was found; in that case none of the fields
			// above are set.
			message.what = 271;
			message.arg1 = 1;
			((MainFrontActivity) this.kernel).getHandler().sendMessage(message);
			handled = true;
			break;
		default:
			break;
		}
		return handled;
	}

	@Override
	public void registerHandlers() {
	}

}
