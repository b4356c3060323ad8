/*
 * Turns a Bundle given to handleData into an AppUpdateCheckTask and submits it on the kernel
 * service's task executor under this listener's itemId. handleEvent claims the result with id
 * 65564 but does nothing with it, and returns false for every other id. handleFailure never claims
 * a failure.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 提交应用更新检查任务的服务监听
 *
 */
public final class BodRequestHandler extends ServiceListener {

    public BodRequestHandler(final KernelService imService) {
        super(imService);
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        // Starts as true, so only the default branch has to clear it.
        boolean handled = true;
        switch (param.getRetryCount()) {
            case 65564:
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
        // Null or non-Bundle data is ignored, and no task is submitted.
        if (data != null) {
            if (data instanceof Bundle) {
                Bundle bundle = (Bundle) data;
                AppUpdateCheckTask task = new AppUpdateCheckTask((KernelService) service, bundle);
                ((KernelService) service).taskExecutor.submitAt(task, itemId);
            }
        }
    }

}
