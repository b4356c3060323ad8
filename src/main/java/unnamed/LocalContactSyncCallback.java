/*
 * Completion marker submitted by LocalContactSyncTask after the temporary contact rows are
 * deleted. It keeps the owning task and reports TASK_ID through getRetryCount.
 */
package unnamed;

public final class LocalContactSyncCallback extends TaskResult2 {
    /** 任务识别码 */
    public static final int TASK_ID = 65553;
    final LocalContactSyncTask owner;

    /**
     * 创建系统联系人同步回调任务
     * 
     * @param sync
     *            系统联系人同步任务
     */
    public LocalContactSyncCallback(LocalContactSyncTask sync) {
        this.owner = sync;
    }

    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return LocalContactSyncCallback.TASK_ID;
    }

}
