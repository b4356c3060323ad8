package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ImReceiveAction extends ServiceListener {
    final UserDao accountProvider;

    public ImReceiveAction(KernelService kernelService) {
        super(kernelService);
        this.accountProvider = new UserDao(kernelService);
    }

    @Override
    public final void handleData(Object data) {
        boolean bool = LoginState.hasUpdate;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean bool = false;
        switch (task.getRetryCount()) {
            case 9:
                RecvImMessage message = (RecvImMessage) task;
                AppLog.logDebug("dddd", "--------------ECP_RecvIM----------------" + LoginState.getLoginBundle());
                // With a login bundle and non-empty msgId and senderId, the account comes from the
                // login bundle. Otherwise it comes from getCurrentUserId and the task is still
                // submitted.
                if ((LoginState.getLoginBundle() != null) && (StringUtils.isNotEmpty(message.msgId)) && (StringUtils.isNotEmpty(message.senderId))) {
                    String account = LoginState.getLoginBundle().getString("account");
                    // The submit call sits inside the log argument. Removing this log line would
                    // also drop the task, and the same holds below.
                    AppLog.logDebug("dddd", "--------------ECP_RecvIM--------1----" + ((KernelService) this.service).taskExecutor.submitAt(new IncomingMessageTask((KernelService) this.service, message, account), this.itemId) + "----");
                    bool = true;
                    break;
                }
                String account = this.accountProvider.getCurrentUserId();
                AppLog.logDebug("dddd", "--------------ECP_RecvIM--------2----" + ((KernelService) this.service).taskExecutor.submitAt(new IncomingMessageTask((KernelService) this.service, message, account), this.itemId) + "----");
                bool = true;
                break;
            case 65544:
                AppLog.logWtf("----messagetest----RecvIMAction");
                Bundle result = ((IncomingMessageResult) task).data;
                result.putString("type", "imsi");
                result.putInt("imType", 1);
                // phone is copied from account before saving.
                result.putString("phone", result.getString("account"));
                ((KernelService) this.service).messageSaver.handleData(result);
                // msgType is put after save returns. Moving it earlier changes what save receives.
                result.putInt("msgType", 1);
                ((KernelService) this.service).smsNoticeTask.handleData(result);
                ((KernelService) this.service).sendResult(52, result);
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
    public final boolean handleFailure(AsyncTaskState task, TaskExecutor executor) {
        boolean bool = true;
        switch (task.getRetryCount()) {
            // Only the failure of the result code 65544 is logged and reported handled. Other
            // failures return false.
            case -65544:
                AppLog.logDebug("dddd", "--------------exceptione----------------" + task.getException());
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
