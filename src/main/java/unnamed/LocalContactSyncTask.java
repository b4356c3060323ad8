/*
 * Clears the temporary system contact data and then reports completion. execute calls delete2 on
 * SystemTmpDao.systemTmpUri with null selection arguments and submits a LocalContactSyncCallback
 * with WAKE_UP priority. onResume marks the task wakeable before the superclass resume.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * 清除系统临时联系人数据的任务
 * 
 */
public final class LocalContactSyncTask extends Task {
    /** 常量定义 */
    public static final int TASK_ID = -65553;

    private SystemTmpDao localContactDao;

    private MessageHistoryDao2 profileDao;

    /**
     * 系统联系人同步任务
     * 
     * @param service
     *            系统服务
     */
    public LocalContactSyncTask(KernelService service) {
        super(0);
        localContactDao = new SystemTmpDao(service);
        profileDao = new MessageHistoryDao2(service);
    }

    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return LocalContactSyncTask.TASK_ID;
    }

    /** 执行任务 */
    @Override
    public final void execute() {
        localContactDao.delete2(SystemTmpDao.systemTmpUri, null, null);
        submit(new LocalContactSyncCallback(this), Priority.WAKE_UP);
    }

    /** 回调设置 */
    @Override
    public final void onResume() {
        wakeable = true;
        super.onResume();
    }
}
