/*
 * Checks whether a home-screen shortcut should be created and tells the main activity. onData
 * queues a ShortcutTask under its fixed TASK_ID, and the task answers with a ShortcutEvent.
 * handleEvent turns that event into a Message with what 333, arg1 1 and a "short_cut" flag, and
 * sends it to MainFrontActivity's handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

/**
 * @Description: 创建快捷方式
 */
public final class ShortcutAction extends ListenerTask
{
    public ShortcutAction(MainFrontActivity activity)
    {
        super(activity);        
    }

    @Override
    public final void registerHandlers()
    {
        
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor executor)
    {
        switch (event.getRetryCount())
        {
        case ShortcutEvent.MSG_SHORTCUT:
            {
                ShortcutEvent shortcutEvent = (ShortcutEvent)event;
                Bundle data = new Bundle();
                data.putBoolean("short_cut", shortcutEvent.shortCut);
                Message message = new Message();
                message.what = 333;
                message.arg1 = 1;
                message.setData(data);
                // This goes through the static MainFrontActivity.instance, not the activity passed
                // to the constructor, and that static field must be non-null at this point.
                MainFrontActivity.instance.getHandler().sendMessage(message);
            }
            return true;
        }
        // Events with any other code return false and are left for other listeners.
        return false;
    }
    

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor executor)
    {
        return false;
    }

    @Override
    public final void onData(Object data)
    {
        ((MainFrontActivity) kernel).taskExecutor.submitAt(new ShortcutTask(this), ShortcutTask.TASK_ID);
    }

}
