package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * On event 39, reports a receipt or status to the UI as message 180.
 */
public final class ReceiveMessageStatusAction extends ServiceListener {
    public ReceiveMessageStatusAction(KernelService paramKernelService) {
        super(paramKernelService);
    }

    @Override
    public final void handleData(Object paramObject) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        boolean bool = false;
        switch (paramAsyncTaskState.getRetryCount()) {
            case 39:
                AppLog.logDebug("dddd", "--------------ECP_Recv----------------");
                RecvMessage localRecvMessage1 = (RecvMessage) paramAsyncTaskState;
                Bundle localBundle2 = new Bundle();
                localBundle2.putBoolean("ok", true);
                localBundle2.putString("recv_msgid", localRecvMessage1.messageId);
                localBundle2.putString("account", localRecvMessage1.sender);
                localBundle2.putString("status", localRecvMessage1.notifyText);
                localBundle2.putBoolean("localDBOk", false);
                // A non-empty message id also starts a ReceiptStatusTask. Its result comes back as
                // 65563 and is sent as message 180 a second time.
                if (StringUtils.isNotEmpty(localRecvMessage1.messageId)) {
                    ((KernelService) this.service).taskExecutor.submitAt(new ReceiptStatusTask((KernelService) this.service, localBundle2), this.itemId);
                } else if (!StringUtils.nullToEmpty(localRecvMessage1.notifyText).equalsIgnoreCase("writing")) ;
                ((KernelService) this.service).sendResult(180, localBundle2);

                bool = true;
                break;
            // Only 39 is registered. This code is the result of the task submitted above.
            case 65563:
                ((KernelService) service).sendResult(180, ((ReceiptStatusResult) paramAsyncTaskState).data);
                bool = true;
                break;
            default:
                break;
        }
        return bool;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        paramAsyncTaskState.getRetryCount();
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(39, this);
    }
}
