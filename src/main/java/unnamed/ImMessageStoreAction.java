package unnamed;

import android.os.Message;

/**
 * Turns IM message-store results into a message whose what depends on the message source.
 */
public final class ImMessageStoreAction extends ListenerTask {

    private ImMessageStoreAction(ActivityContext context) {
        super(context, false);
    }

    @Override
    public final void onData(Object obj) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState message, TaskExecutor executor) {
        boolean result = false;
        switch (message.getRetryCount()) {
            case 131084:
                Message msg = Message.obtain();
                MessageReceiveResult msgResult = (MessageReceiveResult) message;
                AppLog.logWtf("IM消息入库IoHandler应该回调的消息类型：" + msgResult.fileName);

                String typeString = msgResult.fileName;

                // tgpim maps to 63 and gpim to 62. Any other type, including null, maps to 61.
                if (MessageSource.tgpim.getValue().equals(typeString)) {
                    msg.what = 63;
                } else if (MessageSource.gpim.getValue().equals(typeString)) {
                    msg.what = 62;
                } else {
                    msg.what = 61;
                }
                msg.arg2 = msgResult.id;//param是消息id
                msg.obj = msgResult.name;//这条消息的receiveId
                AppLog.logWtf("IM消息入库IoHandler-- id:" + msgResult.id + "msg_recv_id : " + msgResult.name);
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
            // An error with the store code is claimed as handled with no further action.
            case 131084:
                result = true;
                break;
        }
        return result;
    }


}
