/*
 * Loads system settings for an account and tells the MainFrontActivity handler they are ready.
 * onData reads the account and command from a Bundle and queues a SystemSettingsTask. handleEvent
 * gets the SystemSettingsEvent back and posts a message whose what is the command.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class SystemSettingsAction extends ListenerTask {
    SystemSettingsDao settingsService;

    public SystemSettingsAction(MainFrontActivity context) {
        super(context);
        settingsService = new SystemSettingsDao(context);
    }

    @Override
    public final void onData(Object data) {
        // Data that is not a Bundle, including null, is ignored and no task is queued.
        if (data != null && data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            String account = bundle.getString("account");
            // A missing cmd_int reads as 0, and a missing account as null.
            int cmd = bundle.getInt("cmd_int");
            ((MainFrontActivity) kernel).taskExecutor.enqueue(new SystemSettingsTask(this, account, cmd), true, itemId);
        }
    }

    @Override
    public final boolean handleEvent(AsyncTaskState message, TaskExecutor executor) {
        boolean result = false;
        switch (message.getRetryCount()) {
            case SystemSettingsEvent.SETTINGS_EVENT_CODE /*131117*/:
                SystemSettingsEvent event = (SystemSettingsEvent) message;
                AppLog.logError("获取的系统设置=" + event.settings);
                Message send = new Message();
                // The message carries no data. For command 90, the receiver can reach the settings
                // only through NotificationSettingPage.settings, which is assigned before sending.
                send.what = event.cmd;
                switch (event.cmd) {
                    case 90 /*90*/:
                        NotificationSettingPage.settings = event.settings;
                        AppLog.logError("会话页面获取的系统设置=" + event.settings);
                        break;
                }
                ((MainFrontActivity) kernel).getHandler().sendMessage(send);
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
        return false;
    }
}
