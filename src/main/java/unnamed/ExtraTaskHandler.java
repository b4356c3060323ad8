/*
 * Each call to handleData submits a new UpdateVersionTask on the kernel service's executor and
 * ignores its argument. handleEvent claims the result with id 65619 without acting on it, and
 * failures are never claimed.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * 提交版本更新任务的服务监听类
 *
 */
public final class ExtraTaskHandler extends ServiceListener {

    public ExtraTaskHandler(final KernelService imService) {
        super(imService);
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        boolean handled = true;
        switch (param.getRetryCount()) {
            case 65619:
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
        // A new task is built on every call, so repeated calls queue separate update tasks.
        final UpdateVersionTask task = new UpdateVersionTask((KernelService) service);
        ((KernelService) service).taskExecutor.submitAt(task, itemId);
    }

}
