/*
 * Runs an update check for the more-channels content. handleData reads morechoiceupdate from a
 * Bundle, stores it in a field, and submits an UpdateCheckTask with it. For the result with id
 * 131138, the update flag is added to the result's params bundle, which is created if absent, and
 * the bundle is sent to the service as result 166.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 更多频道的内容更新请求服务监听
 *
 */
public final class MoreChoiceUpdateHandler extends ServiceListener {

    /**
     * The last flag read in handleData; false when the key is missing.
     */
    boolean moreChoiceUpdate;

    public MoreChoiceUpdateHandler(final KernelService imService) {
        super(imService);
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        boolean handled = true;
        switch (param.getRetryCount()) {
            case 131138:
                UpdateCheckResult result = (UpdateCheckResult) param;
                // The result's params may be null, so an empty bundle is made to carry the flag.
                if (result.updateParams == null) {
                    result.updateParams = new Bundle();
                }
                // Example: an available update with no params yields a new Bundle holding only
                // isHaveUpdate set to true.
                result.updateParams.putBoolean("isHaveUpdate", result.updateAvailable);
                ((KernelService) service).sendResult(166, result.updateParams);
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
            if (data instanceof Bundle) {
                Bundle b = (Bundle) data;
                moreChoiceUpdate = b.getBoolean("morechoiceupdate");
                final UpdateCheckTask task2 = new UpdateCheckTask(service, moreChoiceUpdate);
                ((KernelService) service).taskExecutor.submitAt(task2, itemId);
            }
        }
    }
}
