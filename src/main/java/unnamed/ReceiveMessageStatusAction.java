package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * On event 39, reports a receipt or status to the UI as message 180.
 */
public final class ReceiveMessageStatusAction extends ServiceListener {
    public ReceiveMessageStatusAction(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean bool = false;
        switch (task.getRetryCount()) {
            case 39:
                AppLog.logDebug("dddd", "--------------ECP_Recv----------------");
                RecvMessage message = (RecvMessage) task;
                Bundle report = new Bundle();
                report.putBoolean("ok", true);
                report.putString("recv_msgid", message.messageId);
                report.putString("account", message.sender);
                report.putString("status", message.notifyText);
                report.putBoolean("localDBOk", false);
                // A non-empty message id also starts a ReceiptStatusTask. Its result comes back as
                // 65563 and is sent as message 180 a second time.
                if (StringUtils.isNotEmpty(message.messageId)) {
                    ((KernelService) this.service).taskExecutor.submitAt(new ReceiptStatusTask((KernelService) this.service, report), this.itemId);
                } else if (!StringUtils.nullToEmpty(message.notifyText).equalsIgnoreCase("writing")) ;
                ((KernelService) this.service).sendResult(180, report);

                bool = true;
                break;
            // Only 39 is registered. This code is the result of the task submitted above.
            case 65563:
                ((KernelService) service).sendResult(180, ((ReceiptStatusResult) task).data);
                bool = true;
                break;
            default:
                break;
        }
        return bool;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState task, TaskExecutor executor) {
        task.getRetryCount();
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(39, this);
    }
}
