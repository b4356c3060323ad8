/*
 * Returned by FriendRosterSyncTask with the task and its request bundle, which holds rosterTag
 * false when the roster sync was skipped. getRetryCount reports TASK_ID, and refreshContent drops
 * the bundle before the superclass cleanup.
 */
package unnamed;

import android.os.Bundle;

/**
 * 花名册回调任务
 * 
 */
public final class RosterSyncCallback extends TaskResult2 {
    /** 任务识别码 */
    public static final int TASK_ID = 65571;
    final FriendRosterSyncTask owner;
    public Bundle bundle;
    
    /**
     * 创建花名册回调任务
     * 
     * @param owner 花名册同步任务
     * @param bundle 接口封装数据
     */
    public RosterSyncCallback(FriendRosterSyncTask owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }
    
    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return RosterSyncCallback.TASK_ID;
    }
    
    /** 释放绑定数据 */
    @Override
    public final void refreshContent() {
        bundle = null;
        super.refreshContent();
    }
    
}
