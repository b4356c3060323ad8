/*
 * Carries the outcome of AutoUpdateTask: the owning task, the Bundle with update data, the stored
 * version string and a propNum counter read from settings. getRetryCount reports TASK_ID, and
 * refreshContent clears the Bundle before the superclass cleanup.
 */
package unnamed;

import android.os.Bundle;

/**
 * 自动更新回调任务
 * 
 */
public final class AutoUpdateCallback extends TaskResult2 {
    /** 任务识别码 */
    public static final int TASK_ID = 65583;
    public int propNum;
    public Bundle bundle;
    public String version;
    final AutoUpdateTask owner;

    /**
     * 初始化自动更新回调任务
     * 
     * @param owner
     *            自动更新任务
     */
    public AutoUpdateCallback(AutoUpdateTask owner) {
        this.owner = owner;
    }

    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return AutoUpdateCallback.TASK_ID;
    }

    /** 释放绑定数据 */
    @Override
    public final void refreshContent() {
        bundle = null;
        super.refreshContent();
    }

}
