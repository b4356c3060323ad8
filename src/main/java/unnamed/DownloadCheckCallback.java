/*
 * Carries the Bundle of DownloadCheckTask, including its isdownloading flag, back with the owning
 * task. refreshContent drops the Bundle before the superclass cleanup, and getRetryCount reports
 * TASK_ID.
 */
package unnamed;

import android.os.Bundle;

public final class DownloadCheckCallback extends TaskResult2 {
    /** 任务识别码 */
    public static final int TASK_ID = 65585;

    public Bundle bundle;
    final DownloadCheckTask owner;

    public DownloadCheckCallback(DownloadCheckTask owner) {
        this.owner = owner;
    }

    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return DownloadCheckCallback.TASK_ID;
    }

    /** 释放绑定数据 */
    @Override
    public final void refreshContent() {
        bundle = null;
        super.refreshContent();
    }

}
