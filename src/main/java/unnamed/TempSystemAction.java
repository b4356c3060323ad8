/*
 * Inserts a list of temporary system items and tells the MainFrontActivity handler the result.
 * setItems supplies the items, and onData queues a TempSystemTask with the command taken from the
 * Bundle. handleEvent turns the returned TempSystemEvent into a handler message.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

public final class TempSystemAction extends ListenerTask {
    ArrayList items;
    /**
     * A field initializer runs after the base constructor, so this sees the kernel the base set.
     */
    SystemTmpDao tempService = new SystemTmpDao(this.kernel);

    public TempSystemAction(MainFrontActivity activity) {
        super(activity);
    }

    @Override
    public final void onData(Object obj) {
        // Data that is not a Bundle, including null, is ignored.
        if (obj != null && obj instanceof Bundle) {
            // A missing cmd_int reads as 0; the value travels through the task into the event.
            int code = ((Bundle) obj).getInt("cmd_int");
            TempSystemTask task = new TempSystemTask(this);
            // items are not passed here; the task reads them from this object when it runs, so
            // setItems must come first.
            task.cmd = code;
            ((MainFrontActivity) kernel).taskExecutor.enqueue(task, true, itemId);
        }
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState message, TaskExecutor executor) {
        boolean result = false;
        switch (message.getRetryCount()) {
            case TempSystemEvent.TEMP_EVENT_CODE /*131101*/:
                Message msg = Message.obtain();
                TempSystemEvent event = (TempSystemEvent) message;
                // Only commands 219 and 220 fill the message, with what set to the command, arg1
                // set to 1 and the receive value in the Bundle. Any other command sends an empty
                // pooled message with what 0.
                switch (event.cmd) {
                    case 219: {
                        msg.what = event.cmd;
                        Bundle bundle = new Bundle();
                        bundle.putString("receive", event.receive);
                        msg.arg1 = 1;
                        msg.setData(bundle);
                        break;
                    }
                    case 220: {
                        msg.what = event.cmd;
                        Bundle bundle = new Bundle();
                        bundle.putString("receive", event.receive);
                        msg.arg1 = 1;
                        msg.setData(bundle);
                        break;
                    }
                }
                ((MainFrontActivity) kernel).getHandler().sendMessage(msg);
                result = true;
                break;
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
            case TempSystemEvent.TEMP_EVENT_CODE /*131101*/:
                result = true;
                // The new Exception only supplies a stack trace for the log; it is not thrown.
                AppLog.logDebug("插入System—temp出错了啦", new Exception("插入System—temp出错了啦"));
                break;
        }
        return result;
    }

}
