/*
 * Completion marker for ContactSyncTask. It keeps the owning task and reports its positive TASK_ID
 * through getRetryCount, and it has no payload to release.
 */
package unnamed;

/**
 * 联系人同步回调任务
 * 
 */
public final class ContactSyncCallback extends TaskResult2 {
    /** 任务识别码 */
    public static final int TASK_ID = 65576;
    final ContactSyncTask owner;
    
    /**
     * 创建联系人同步回调任务
     * 
     * @param sync
     *            联系人同步任务
     */
    private ContactSyncCallback(ContactSyncTask sync) {
        this.owner = sync;
    }
    
    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return ContactSyncCallback.TASK_ID;
    }
    
}
