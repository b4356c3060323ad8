package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Requests SMS upload details and reports them as message 106.
 */
public final class SendTextResultAction extends ServiceListener {
    public SendTextResultAction(KernelService paramKernelService) {
        super(paramKernelService);
    }

    /**
     * paramObject is not read; only the login gate and the delay matter.
     */
    private void scheduleCheck(Object paramObject, int paramInt) {
        if (!LoginState.hasUpdate) {
            return;
        }
        postCheckRequest(paramInt);
    }

    /**
     * A paramInt of 0 or less sends now; otherwise it waits paramInt seconds, so 2 gives 2000 ms.
     */
    private void postCheckRequest(int paramInt) {
        SmsUpCommand smsUpCommand = new SmsUpCommand();
        if (paramInt <= 0) {
            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                    ((KernelService) this.service).serviceHandler, smsUpCommand);
            return;
        }
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, smsUpCommand, paramInt * 1000L);
    }

    @Override
    public final void handleData(Object handleData) {
        // Unlike the other actions, this accepts any payload; only hasUpdate is required.
        if (!LoginState.hasUpdate) {
            return;
        }
        postCheckRequest(0);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        boolean bool = true;
        switch (paramAsyncTaskState.getRetryCount()) {
            case 127:
                SmsUpCommand smsUpCommand = (SmsUpCommand) paramAsyncTaskState;
                Bundle localBundle = new Bundle();

                if (smsUpCommand.success) {
                    // Built only on success. For example, prefix "p" and sessionId "s" give
                    // "p@s:", sent with smsServer as the receiver. On failure the bundle holds
                    // just ok and code.
                    String address = smsUpCommand.prefix + "@" + smsUpCommand.sessionId + ":";
                    localBundle.putString("receiver", smsUpCommand.smsServer);
                    localBundle.putString("content", address);
                }
                localBundle.putBoolean("ok", smsUpCommand.success);
                localBundle.putString("code", smsUpCommand.errorCode);
                ((KernelService) this.service).sendResult(106, localBundle);
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(127, this);
    }
}
