/*
 * Uploads a message history to its receivers and reports the remote id to the MessageMain handler.
 * setHistory supplies the history and receivers, and onData submits a MessageHistoryUploadTask
 * built from them. handleEvent turns the resulting MessageHistoryUploadResult into a message with
 * what 65.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageMain;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

/*
 * 这里处理的是message_history， 不是batch_log
 */
public final class MessageHistoryUploadAction extends ListenerTask {
    Message_History history;
    ArrayList receivers;

    public MessageHistoryUploadAction(ActivityContext context) {
        super(context, false);
    }

    @Override
    public final void onData(Object data) {
        // history and receivers are read at this point, so setHistory must run first.
        kernel.taskExecutor.submitAt(new MessageHistoryUploadTask(kernel, history, receivers), itemId);
    }

    public final void setHistory(Message_History history, ArrayList receivers) {
        this.history = history;
        this.receivers = receivers;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState message, TaskExecutor executor) {
        boolean result = false;
        switch (message.getRetryCount()) {
            case 131165:
                Message msg = Message.obtain();
                MessageHistoryUploadResult event = (MessageHistoryUploadResult) message;

                // 65 is the same code MessageHistoryInsertAction reports for its type 65.
                msg.what = 65;
                Bundle bundle = new Bundle();
                // Here only the Bundle carries the ids; arg2 and obj stay unset, unlike
                // ImMessageStoreAction.
                bundle.putInt("message_id", event.remoteId);
                bundle.putString("message_receive_id", event.message);
                msg.setData(bundle);

                ((MessageMain) kernel).getHandler().sendMessage(msg);

                result = true;
                return result;
        }
        return result;
    }

    @Override
    public final void registerHandlers() {
    }

    @Override
    public final boolean handleFailure(AsyncTaskState message, TaskExecutor executor) {
        boolean result = false;
        switch (message.getRetryCount()) {
            // Claims the 131165 failure without reporting anything to the handler.
            case 131165:
                result = true;
                break;
        }
        return result;
    }

}
