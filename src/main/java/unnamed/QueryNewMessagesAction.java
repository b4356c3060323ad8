package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class QueryNewMessagesAction extends ListenerTask {
    String account;

    public QueryNewMessagesAction(MainFrontActivity activity) {
        super(activity);
    }

    public void onData(Object data) {
        if (data instanceof Bundle) {
            ((MainFrontActivity) kernel).taskExecutor.submitAt(new QueryNewMessagesTask(this, kernel, (Bundle) data), itemId);
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case QueryNewMessagesResponse.NEW_MESSAGES_TYPE:
                QueryNewMessagesResponse response = (QueryNewMessagesResponse) e;
                Message msg = new Message();
                msg.what = 190;
                msg.obj = Boolean.valueOf(response.hasNewMessages);
                ((MainFrontActivity) kernel).handler.sendMessage(msg);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void registerHandlers() {
    }

    @Override
    public boolean handleFailure(AsyncTaskState e, TaskExecutor executor) {
        boolean result = true;
        switch (e.getRetryCount()) {
            case QueryNewMessagesTask.TYPE_NEG:
                AppLog.logWtf("QueryNewMessagesAction Exception!!!");
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
