/*
 * Stores one IM message history and tells the MessageMain handler the outcome. onData wraps the
 * history from setMessageHistory in a MessageHistoryRequest and submits it. handleEvent turns the
 * returned MessageReceiveResult into a handler message whose what value encodes the message
 * source, and carries the saved id and receive id.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageMain;

import logic.extenal.android.bean.Message_History;

public final class ImMessageStoreAction extends ListenerTask {

    Message_History history;

    public ImMessageStoreAction(ActivityContext context) {
        super(context, false);
    }

    public final void setMessageHistory(Message_History history) {
        this.history = history;
    }

    /**
     * Stores the message set by setMessageHistory; the result comes back to handleEvent.
     */
    @Override
    public final void onData(Object obj) {
        // history is read at this point, so setMessageHistory must run first; if it has not, null
        // is passed to the request.
        kernel.taskExecutor.submitAt(new MessageHistoryRequest(kernel, history), itemId);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState message, TaskExecutor executor) {
        boolean result = false;
        switch (message.getRetryCount()) {
            case 131084:
                Message msg = Message.obtain();
                MessageReceiveResult msgResult = (MessageReceiveResult) message;
                AppLog.logWtf("IM消息入库IoHandler应该回调的消息类型：" + msgResult.fileName);

                // fileName is compared against MessageSource values, so in this result it carries
                // a source name.
                String typeString = msgResult.fileName;

                // Maps the source to what: tgpim gives 63, gpim gives 62, and any other value
                // gives 61. These are the same codes as the 61 to 63 types in
                // MessageHistoryInsertAction.
                if (MessageSource.tgpim.getValue().equals(typeString)) {
                    msg.what = 63;
                } else if (MessageSource.gpim.getValue().equals(typeString)) {
                    msg.what = 62;
                } else {
                    msg.what = 61;
                }
                // The id and receive id go into both arg2/obj and the Bundle, so a receiver can
                // read either form.
                msg.arg2 = msgResult.id;//param是消息id
                msg.obj = msgResult.name;//这条消息的receiveId
                AppLog.logWtf("IM消息入库IoHandler-- id:" + msgResult.id + "msg_recv_id : " + msgResult.name);
                Bundle data = new Bundle();
                data.putInt("message_id", msgResult.id);
                data.putString("message_receive_id", msgResult.name);
                msg.setData(data);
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
            // Claims the 131084 failure without sending anything to the handler.
            case 131084:
                result = true;
                break;
        }
        return result;
    }


}
