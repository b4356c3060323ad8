/*
 * Returned by FriendGroupSyncTask with the task and its bundle. By then the bundle holds
 * ecp_account and, after a successful sync, contact_id. getRetryCount reports TASK_ID, and
 * refreshContent drops the bundle before the superclass cleanup.
 */
package unnamed;

import android.os.Bundle;

/**
 * 用户分组信息回调任务
 * 
 */
public final class FriendGroupSyncCallback extends TaskResult2 {
    /** 任务识别码 */
    public static final int TASK_ID = 0x10002;
    final FriendGroupSyncTask owner;
    public Bundle bundle;

    /**
     * 创建联系人分组信息操作回调任务
     * 
     * @param owner 分组同步任务
     * @param bundle 接口封装数据
     */
    public FriendGroupSyncCallback(FriendGroupSyncTask owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return FriendGroupSyncCallback.TASK_ID;
    }

    /** 释放绑定数据 */
    @Override
    public final void refreshContent() {
        bundle = null;
        super.refreshContent();
    }

}
