/*
 * Keeps one ContactSyncTask, created in register, and resubmits it on demand. scheduleTask resets
 * the task if it has finished. It then submits it after the delay converted to milliseconds, or
 * enqueues it at once when the delay is zero or negative. register must run before handleData or
 * scheduleTask, otherwise task is null.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

import java.util.concurrent.TimeUnit;

/**
 * 延时处理同步通讯录/处理任务的监听服务
 *
 */
public final class DelayedTaskHandler extends ServiceListener {

    ContactSyncTask task;

    public DelayedTaskHandler(final KernelService imService) {
        super(imService);
    }

    @Override
    public final void register() {
        this.task = new ContactSyncTask((KernelService) service);
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        return false;
    }

    @Override
    public final boolean handleFailure(final AsyncTaskState param, final TaskExecutor task) {
        return false;
    }

    @Override
    public final void handleData(final Object data) {
        // A zero delay takes the immediate enqueue branch, so the null unit is never dereferenced.
        scheduleTask(null, 0L, null);
    }

    public final void scheduleTask(final Object data, final long delay, final TimeUnit delUnit) {
        if (task.isDone()) {
            task.reset2();
        }
        // delUnit is only read in this branch, so it may be null whenever delay is not positive.
        // Example: 5 with SECONDS gives 5000 ms.
        if (delay > 0L) {
            ((KernelService) service).taskExecutor.submitAfter(task, delUnit.toMillis(delay), itemId);
        } else {
            ((KernelService) service).taskExecutor.enqueue(task, false, itemId);
        }
    }

}
