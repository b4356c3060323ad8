/*
 * Entry and exit point for cancelling a forced upgrade. handleData wraps a non-null Bundle in a
 * CancelForceUpgradeTask that holds this handler, then submits it. When that task's
 * ForceUpgradeCancelKey result arrives with id 65584, handleEvent sends result 168 to the service.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 取消强制升级的服务监听
 *
 */
public final class ForceUpgradeCancelHandler extends ServiceListener {

    public ForceUpgradeCancelHandler(final KernelService imService) {
        super(imService);
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        boolean handled = true;
        switch (param.getRetryCount()) {
            case ForceUpgradeCancelKey.ID:
                AppLog.logFatal("+++++++++++强制升级action++++++++++++");
                ((KernelService) service).sendResult(168, null);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean handleFailure(final AsyncTaskState param, final TaskExecutor task) {
        switch (param.getRetryCount()) {
            default:
                break;
        }
        return false;
    }

    @Override
    public final void handleData(final Object data) {
        if (data != null) {
            AppLog.logFatal("+++++++++++取消强制升级action IN++++++++++++");
            // Any non-null data is assumed to be a Bundle; other types throw ClassCastException
            // here.
            final Bundle bundle = (Bundle) data;
            // service is passed as the Context that the task uses to create its ConfigDao.
            final CancelForceUpgradeTask task = new CancelForceUpgradeTask(this, service, bundle);
            ((KernelService) service).taskExecutor.submitAt(task, itemId);
        }
    }

}
