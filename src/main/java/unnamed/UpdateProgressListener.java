/*
 * Mirrors download progress into the update activity's bar and labels for one package url. On each
 * list change it skips entries for other packages and updates the bar and both labels. On success
 * it closes the dialog, finishes the download and installs the file before closing the activity. A
 * download that ended otherwise is unregistered and cancelled.
 */
package unnamed;

import com.quavivex.android.ecp.EcpAutoUpdateActivity;

import java.util.ArrayList;

/**
 * 进度条更新监听器
 *
 */
public final class UpdateProgressListener implements DownloadListener {

	final EcpAutoUpdateActivity activity;
	final String url;
	
	public UpdateProgressListener (EcpAutoUpdateActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	/**
	 * 更新进度条数据
	 * @param downloads
	 */
	@Override
    public final void onListChanged(ArrayList downloads) {
        if (downloads != null) {
            for (int index = 0; index < downloads.size(); index++) {
                DownloadInfo info = (DownloadInfo) downloads.get(index);
                if (info == null || info.packName == null || !info.packName.equals(url)) {
                    continue;
                }
				StringBuilder sb = new StringBuilder(48);
				sb.append(0).append("/").append(info.downloadedBytes);
				String percentLabel = EcpAutoUpdateActivity.formatActivityProgress(activity, info.totalBytes, info.downloadedBytes);
                // progressText takes the formatted value, while percentText takes the raw
                // downloaded/total pair, such as "512/2048".
                String progressLabel = info.downloadedBytes + "/" + info.totalBytes;
                // Percent as a whole number: 512 of 2048 bytes gives 0.25 * 100 = 25, truncated by
                // the int cast.
                int currentProgress = (int) (((float) info.downloadedBytes / (float) info.totalBytes) * 100);
                activity.progressBar.setProgress(currentProgress);
                activity.progressText.setText(percentLabel);
                activity.percentText.setText(progressLabel);

                if (!Downloads.isStatusInformational(info.status) && !Downloads.isStatusSuspended(info.status)) {
                    Downloads.isStatusError(info.status);
                }
                if (Downloads.isStatusSuccess(info.status)) {
                    if (activity.updateDialog != null) {
                        activity.updateDialog.dismiss();
                    }
                    activity.downloadTask.unregisterListener(info.packName);
                    activity.downloadTask.finishDownload(info.packName, info.id);
                    EcpAutoUpdateActivity.installPackage(activity, info.fileName);
                    // markExitOnDestroy follows finish, as in the cancel path.
                    activity.finish();
                    activity.markExitOnDestroy();
                } else if (Downloads.isStatusError(info.status) || Downloads.isStatusCompleted(info.status)) {
                    // a pending or running download goes on; only one that ended without success is dropped
                    activity.downloadTask.unregisterListener(info.packName);
                    activity.downloadTask.cancelDownload(info.packName);
                }
            }
        }
	}
}
