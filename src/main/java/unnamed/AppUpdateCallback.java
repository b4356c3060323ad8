/*
 * Result object for an app update check. It holds the AppUpdateCheckTask that created it and a
 * Bundle, reports the positive TASK_ID through getRetryCount, and drops the Bundle in
 * refreshContent before the superclass cleanup.
 */
package unnamed;

import android.os.Bundle;

/**
 * 应用更新回调任务
 * 
 */
public final class AppUpdateCallback extends TaskResult2 {
    /** 任务识别码 */
    public static final int TASK_ID = 65564;
    final AppUpdateCheckTask owner;
    public Bundle bundle;
    
    /**
     * 应用更新回调任务
     * 
     * @param source
     *            应用更新检查任务
     * @param bundle
     */
    private AppUpdateCallback(AppUpdateCheckTask source, Bundle bundle) {
        this.owner = source;
        this.bundle = bundle;
    }
    
    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return AppUpdateCallback.TASK_ID;
    }
    
    /** 释放绑定数据 */
    @Override
    public final void refreshContent() {
        bundle = null;
        super.refreshContent();
    }
    
}
