/*
 * Queues a history-load task for each Bundle it receives, then handles that task's outcome by
 * event code 131144: on success it reverses the returned message list in place and posts what=123
 * to the front activity's handler, and on failure it logs; other codes return false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.Collections;

public final class MessageHistoryLoadAction extends ListenerTask {

    public MessageHistoryLoadAction(ActivityContext activityContext) {
        super(activityContext, false);
    }

    private void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onData(Object data) {
        if (data instanceof Bundle) {
            // Data that is not a Bundle is dropped; the task is queued under this listener's
            // itemId.
            kernel.taskExecutor.enqueue(new MessageHistoryLoadTask(kernel, (Bundle) data), false, itemId);
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case 131144:
                MessageHistoryLoadResult result2 = (MessageHistoryLoadResult) e;
                Message msg = Message.obtain();
                msg.what = 123;
                // The list is reversed only when present, but the message is posted either way.
                if (result2.messages != null) {
                    Collections.reverse(result2.messages);
                }
                ((MainFrontActivity) kernel).getHandler().sendMessage(msg);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public final void registerHandlers() {
    }

    @Override
    public boolean handleFailure(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case 131144:
                AppLog.logInfo("get more message history fail!!!", new Throwable());
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
    /**
     * Written only through setPosition.
     */
    int position;
}
