package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ImReceiveAction extends ServiceListener {
    final UserDao accountProvider;

    public ImReceiveAction(KernelService paramKernelService) {
        super(paramKernelService);
        this.accountProvider = new UserDao(paramKernelService);
    }

    @Override
    public final void handleData(Object paramObject) {
        boolean bool = LoginState.hasUpdate;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        boolean bool = false;
        switch (paramAsyncTaskState.getRetryCount()) {
            case 9:
                RecvImMessage localRecvImMessage = (RecvImMessage) paramAsyncTaskState;
                AppLog.logDebug("dddd", "--------------ECP_RecvIM----------------" + LoginState.getLoginBundle());
                // With a login bundle and non-empty msgId and senderId, the account comes from the
                // login bundle. Otherwise it comes from getCurrentUserId and the task is still
                // submitted.
                if ((LoginState.getLoginBundle() != null) && (StringUtils.isNotEmpty(localRecvImMessage.msgId)) && (StringUtils.isNotEmpty(localRecvImMessage.senderId))) {
                    String str = LoginState.getLoginBundle().getString("account");
                    // The submit call sits inside the log argument. Removing this log line would
                    // also drop the task, and the same holds below.
                    AppLog.logDebug("dddd", "--------------ECP_RecvIM--------1----" + ((KernelService) this.service).taskExecutor.submitAt(new IncomingMessageTask((KernelService) this.service, localRecvImMessage, str), this.itemId) + "----");
                    bool = true;
                    break;
                }
                String str = this.accountProvider.getCurrentUserId();
                AppLog.logDebug("dddd", "--------------ECP_RecvIM--------2----" + ((KernelService) this.service).taskExecutor.submitAt(new IncomingMessageTask((KernelService) this.service, localRecvImMessage, str), this.itemId) + "----");
                bool = true;
                break;
            case 65544:
                AppLog.logWtf("----messagetest----RecvIMAction");
                Bundle localBundle2 = ((IncomingMessageResult) paramAsyncTaskState).data;
                localBundle2.putString("type", "imsi");
                localBundle2.putInt("imType", 1);
                // phone is copied from account before saving.
                localBundle2.putString("phone", localBundle2.getString("account"));
                ((KernelService) this.service).messageSaver.handleData(localBundle2);
                // msgType is put after save returns. Moving it earlier changes what save receives.
                localBundle2.putInt("msgType", 1);
                ((KernelService) this.service).smsNoticeTask.handleData(localBundle2);
                ((KernelService) this.service).sendResult(52, localBundle2);
                bool = true;
                break;
            // Acknowledged with no other effect.
            case 65546:
                bool = true;
                break;
        }
        return bool;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        boolean bool = true;
        switch (paramAsyncTaskState.getRetryCount()) {
            // Only the failure of the result code 65544 is logged and reported handled. Other
            // failures return false.
            case -65544:
                AppLog.logDebug("dddd", "--------------exceptione----------------" + paramAsyncTaskState.getException());
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(9, this);
    }
}
