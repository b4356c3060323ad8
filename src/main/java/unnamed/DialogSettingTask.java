/*
 * Loads the system settings for the owner's text through the owner's SystemSettingsDao on the
 * executor. It submits them in a DialogSettingEvent, which MessageDialogSettingAction.handleEvent
 * receives under code 131118.
 */
package unnamed;

public final class DialogSettingTask extends Task {
    /**
     * Negative counterpart of DialogSettingEvent's 131118 code.
     */
    public static final int DIALOG_TASK_CODE = -131118;
    final MessageDialogSettingAction owner;
    String text;

    public DialogSettingTask(MessageDialogSettingAction dialogSettingAction, String text) {
        super(0);
        this.owner = dialogSettingAction;
        this.text = text;
    }

    @Override
    public final int getRetryCount() {
        return DIALOG_TASK_CODE;
    }

    @Override
    public final void execute() {
        DialogSettingEvent event = new DialogSettingEvent();
        event.settings = this.owner.settingsService.getSystemSettings(this.text);
        this.submit(event, Priority.WAKE_UP);
    }
}
