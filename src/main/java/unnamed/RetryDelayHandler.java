/*
 * Submits SuggestionUploadTask runs with growing delays, kept in the static delaySeconds.
 * handleData resets the delay to 0 and submits at once with the given Bundle, or with null for any
 * other data. scheduleRetry sets the delay to 30 seconds and stepRetry adds 3 to it; both submit a
 * task with no bundle after that many seconds.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 延时提交上传任务的服务监听
 * 
 */
public final class RetryDelayHandler extends ServiceListener {
    /**
     * Static, so all instances share it. Example: scheduleRetry gives 30, and two stepRetry calls
     * after it give 33 and then 36 seconds.
     */
    public static int delaySeconds = 0;
    private static final int retryStepSeconds = 3;

    public RetryDelayHandler(final KernelService imService) {
        super(imService);
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        boolean handled = true;
        switch (param.getRetryCount()) {
            case 65573:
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
        Bundle bundle;
        // Any non-Bundle input, including null, becomes a null bundle for the task.
        if (data == null || !(data instanceof Bundle)) {
            bundle = null;
        } else {
            bundle = (Bundle) data;
        }

        // Resetting here makes the next stepRetry wait 3 seconds.
        delaySeconds = 0;
        SuggestionUploadTask task = new SuggestionUploadTask((KernelService) service, bundle);
        ((KernelService) service).taskExecutor.submitAt(task, itemId);
    }

    public final void scheduleRetry(final Object data, final int seconds) {
        delaySeconds = 30;
        SuggestionUploadTask task = new SuggestionUploadTask((KernelService) service, null);
        ((KernelService) service).taskExecutor.submitAfter(task, delaySeconds * 1000L, itemId);
    }

    public final void stepRetry(final Object data) {
        delaySeconds += retryStepSeconds;

        SuggestionUploadTask task = new SuggestionUploadTask((KernelService) service, null);
        ((KernelService) service).taskExecutor.submitAfter(task, delaySeconds * 1000L, itemId);
    }
}
