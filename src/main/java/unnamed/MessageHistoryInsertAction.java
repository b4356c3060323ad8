/*
 * Saves a message history, optionally with batch logs, and reports the new ids to the
 * MainFrontActivity handler. type, history and batchLogs are set through setHistory or
 * setBatchHistory. onData queues an InsertHistoryTask that reads them from this object.
 * handleEvent maps the resulting InsertHistoryEvent back into a handler message keyed by type.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.List;

import logic.extenal.android.bean.Message_History;

public final class MessageHistoryInsertAction extends ListenerTask {


    /**
     * Chooses the save path in InsertHistoryTask and the what of the reply; both sides act only on
     * 61 to 65.
     */
    int type;

    String msgId;
    String sessionId;
    List batchLogs;
    Message_History history;

    /**
     * Both DAOs are used by InsertHistoryTask: logDao saves the message and batchDao writes the
     * batch logs.
     */
    MessageHistoryDao2 logDao = new MessageHistoryDao2(kernel);
    LogDao batchDao = new LogDao(kernel);

    public MessageHistoryInsertAction(MainFrontActivity activity) {
        super(activity);
    }

    /**
     * batchHistory is read only by the task's 64 and 65 path.
     */
    private void setBatchHistory(int type, List batchHistory, Message_History history) {
        this.type = type;
        this.history = history;
        this.batchLogs = batchHistory;
    }

    private void setHistory(int type, Message_History history) {
        this.type = type;
        this.history = history;
    }

    @Override
    public final void onData(Object ob) {
        // Queues on the static MainFrontActivity.instance executor, not the kernel's.
        MainFrontActivity.instance.taskExecutor.enqueue(new InsertHistoryTask(this), true, itemId);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState message, TaskExecutor taskExecutor) {
        boolean some = false;
        switch (message.getRetryCount()) {
            case InsertHistoryEvent.INSERT_EVENT_CODE /*131085*/:
                Message msg = new Message();
                InsertHistoryEvent event = (InsertHistoryEvent) message;
                // type is read when the event arrives, so changing it between onData and the event
                // changes how the result is reported.
                switch (type) {
                    case 61:
                        msg.what = type;
                        msg.arg2 = event.resultId;//param是消息id
                        msg.obj = event.receiveId;//这条消息的receiveId
                        break;
                    case 62:
                        msg.what = type;
                        msg.arg2 = event.resultId;//param是消息id
                        msg.obj = event.receiveId;//这条消息的receiveId
                        break;
                    case 63:
                        msg.what = type;
                        msg.arg2 = event.resultId;//param是消息id
                        msg.obj = event.receiveId;//这条消息的receiveId
                        break;
                    case 64:
                        // If the batch insert fails, what stays 0 and the message below is still
                        // sent without ids.
                        if (event.success) {
                            AppLog.logError("插入BatchLog成功");
                            msg.what = type;
                            msg.arg2 = event.resultId;//param是消息id
                            msg.obj = event.receiveId;//这条消息的receiveId
                        } else {
                            AppLog.logError("插入BatchLog时候出问题了");
                        }
                        break;
                    // Type 65 is reported without checking success, and its receiveId is null
                    // because the batch path does not set it.
                    case 65:
                        msg.what = type;
                        msg.arg2 = event.resultId;//param是消息id
                        msg.obj = event.receiveId;//这条消息的receiveId
                        break;
                }

                ((MainFrontActivity) kernel).getHandler().sendMessage(msg);
                some = true;
                break;
        }
        return some;
    }

    @Override
    public final void registerHandlers() {

    }

    @Override
    public final boolean handleFailure(AsyncTaskState message, TaskExecutor taskExecutor) {
        boolean some = false;
        switch (message.getRetryCount()) {
            // Only this failure code is claimed; it is logged and nothing is sent to the handler.
            case -131073:
                some = true;
                AppLog.logWtf("InsertMessageHistoryAction exception!!!");
                break;
        }
        return some;
    }
}
