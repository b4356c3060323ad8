/*
 * Checks whether the package named by the bundle's packname is among AppDownloadManager's active
 * downloads. It returns the answer in a DownloadCheckCallback submitted with WAKE_UP priority.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class DownloadCheckTask extends Task {
    /** 常量定义 */
    public static final int TASK_ID = -65585;
    Context context;
    Bundle bundle;

    public DownloadCheckTask(Context context, Bundle source) {
        super(0);
        this.context = context;
        this.bundle = source;
    }

    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return DownloadCheckTask.TASK_ID;
    }

    /** 执行任务 */
    @Override
    public final void execute() {
        DownloadCheckCallback callback = new DownloadCheckCallback(this);
        // 检测是否在下载
        AppDownloadManager dMgr = AppDownloadManager.getInstance(context);
        String key = bundle.getString("packname");

        // This is true when the key is absent from activeDownloads, and that value is stored under
        // isdownloading. The callback shares the task's Bundle object, so the flag is also written
        // into the caller's source bundle.
        boolean isNotDownloading = !dMgr.downloadStore.activeDownloads.containsKey(key);
        callback.bundle = bundle;
        AppLog.logFatal("++++++check task 是否正在下载++++++++" + isNotDownloading);
        callback.bundle.putBoolean("isdownloading", isNotDownloading);

        submit(callback, Priority.WAKE_UP);
    }

}
