/*
 * Loads system settings for a message dialog and passes them to the MessageDialogActivity.
 * setMessageText stores the text, and onData queues a DialogSettingTask with it. handleEvent
 * receives the DialogSettingEvent and gives the settings to the activity when the message type is
 * 92. It then posts a handler message whose what is that type.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.MessageDialogActivity;

public final class MessageDialogSettingAction extends ListenerTask {

    private String text;
    private MoreMenuPage dialogRecord;
    private NotifySettingsView dialogSettings;
    private int msgType;
    SystemSettingsDao settingsService;

    public MessageDialogSettingAction(MessageDialogActivity messageDialogActivity) {
        super(messageDialogActivity);
        // DialogSettingTask reaches this DAO through the field.
        settingsService = new SystemSettingsDao(messageDialogActivity);

    }

    public final void setMessageText(int _msgType, String _text) {
        msgType = 92;
        text = _text;
    }

    @Override
    public final void onData(Object data) {
        // text must be set through setMessageText before this point, otherwise null goes to the
        // task.
        String text = this.text;
        ((MessageDialogActivity) kernel).taskExecutor.enqueue(new DialogSettingTask(this, text), true, itemId);
    }


    @Override
    public final boolean handleEvent(AsyncTaskState message,
        TaskExecutor executor) {
        boolean result = false;
        switch (message.getRetryCount()) {
            case DialogSettingEvent.DIALOG_EVENT_CODE /* 131118 */:
                DialogSettingEvent event = (DialogSettingEvent) message;
                AppLog.logError("获取的系统设置=" + event.settings);
                Message send = new Message();
                // If setMessageText never ran, msgType is 0, so the message has what 0 and
                // setContactInfo is skipped.
                send.what = msgType;
                switch (msgType) {
                    // The settings reach the activity before the handler message is sent, so the
                    // handler runs after setContactInfo.
                    case 92:
                        ((MessageDialogActivity) kernel).setContactInfo(event.settings);
                        AppLog.logError("对话框获取的系统设置=" + event.settings);
                        break;
                    default:
                        break;
                }
                ((MessageDialogActivity) kernel).getHandler().sendMessage(send);
                result = true;
                break;
        }
        return result;
    }

    @Override
    public final void registerHandlers() {
    }

    @Override
    public final boolean handleFailure(AsyncTaskState message,
        TaskExecutor executor) {
        return false;
    }


}
