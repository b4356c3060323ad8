package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Requests SMS upload details and reports them as message 106.
 */
public final class SendTextResultAction extends ServiceListener {
    public SendTextResultAction(KernelService kernelService) {
        super(kernelService);
    }

    /**
     * data is not read; only the login gate and the delay matter.
     */
    private void scheduleCheck(Object data, int delaySeconds) {
        if (!LoginState.hasUpdate) {
            return;
        }
        postCheckRequest(delaySeconds);
    }

    /**
     * A delaySeconds of 0 or less sends now; otherwise it waits delaySeconds seconds, so 2 gives 2000 ms.
     */
    private void postCheckRequest(int delaySeconds) {
        SmsUpCommand smsUpCommand = new SmsUpCommand();
        if (delaySeconds <= 0) {
            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                    ((KernelService) this.service).serviceHandler, smsUpCommand);
            return;
        }
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, smsUpCommand, delaySeconds * 1000L);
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
    public final boolean handleEvent(AsyncTaskState message, TaskExecutor executor) {
        boolean handled = true;
        switch (message.getRetryCount()) {
            case 127:
                SmsUpCommand smsUpCommand = (SmsUpCommand) message;
                Bundle result = new Bundle();

                if (smsUpCommand.success) {
                    // Built only on success. For example, prefix "p" and sessionId "s" give
                    // "p@s:", sent with smsServer as the receiver. On failure the bundle holds
                    // just ok and code.
                    String address = smsUpCommand.prefix + "@" + smsUpCommand.sessionId + ":";
                    result.putString("receiver", smsUpCommand.smsServer);
                    result.putString("content", address);
                }
                result.putBoolean("ok", smsUpCommand.success);
                result.putString("code", smsUpCommand.errorCode);
                ((KernelService) this.service).sendResult(106, result);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState message, TaskExecutor executor) {
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(127, this);
    }
}
