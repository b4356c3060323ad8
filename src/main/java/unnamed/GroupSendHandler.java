/*
 * Resends a group message. handleData reads account, message_id and batch_id from a Bundle and
 * submits a MessageResendTask with them on the kernel service's executor. The completion with id
 * 65562 is only logged, and failures are not claimed.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 群发的服务监听处理类
 *
 */
public final class GroupSendHandler extends ServiceListener {

    public GroupSendHandler(final KernelService imService) {
        super(imService);
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        boolean handled = true;
        switch (param.getRetryCount()) {
            case 65562:
                AppLog.logDebug("dddd", "-------------群发处理完毕！-------------");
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
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            String username = bundle.getString("account");
            // Missing keys give 0 from getInt and null from getString, and these values are passed
            // to the task unchecked.
            int id = bundle.getInt("message_id");
            String batch_id = bundle.getString("batch_id");

            // The constructor takes account, batch id, then the numeric message id, which is not
            // the order the values were read in.
            MessageResendTask task2 = new MessageResendTask((KernelService) service, username, batch_id, id);
            ((KernelService) service).taskExecutor.submitAt(task2, itemId);
        }
    }

}
