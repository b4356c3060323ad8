/*
 * Keeps one ResendMessagesTask, created in register, and resends unsent IM through it. handleData
 * schedules that same instance, resetting it first if it has finished. The completion with id
 * 65552 is only logged, and failures are not claimed. register must run before handleData.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

import java.util.concurrent.TimeUnit;

/**
 * 处理发送未发送IM的监听处理服务类
 *
 */
public final class UnsentImHandler extends ServiceListener {

    ResendMessagesTask task;
    /**
     * Delay in seconds; with 10, each handleData call runs the task 10000 ms later through
     * submitAfter.
     */
    private static final int delay = 10;

    public UnsentImHandler(final KernelService imService) {
        super(imService);

    }

    @Override
    public final void register() {
        this.task = new ResendMessagesTask((KernelService) service);
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        boolean handled = true;
        switch (param.getRetryCount()) {
            case 65552:
                AppLog.logDebug("RRRR", "-------------------处理未发送IM完毕！-------------------");
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean handleFailure(final AsyncTaskState param, final TaskExecutor task) {
        return false;
    }

    @Override
    public final void handleData(final Object data) {
        scheduleTask(data, delay, TimeUnit.SECONDS);
    }

    // 延时总是取固定的 delay 秒
    private void scheduleTask(final Object data, final long delay, final TimeUnit delUnit) {
        // Resetting a finished task lets the same instance be submitted again.
        if (task.isDone()) {
            task.reset2();
        }
        if (UnsentImHandler.delay > 0) {
            ((KernelService) service).taskExecutor.submitAfter(task, delUnit.toMillis(UnsentImHandler.delay), itemId);
        } else {
            ((KernelService) service).taskExecutor.submitAt(task, itemId);
        }
    }
}
