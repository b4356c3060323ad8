/*
 * Loads the system settings for the given account through the owner's SystemSettingsDao on the
 * executor. It copies the command and account into a SystemSettingsEvent and submits it for
 * SystemSettingsAction.handleEvent.
 */
package unnamed;

public final class SystemSettingsTask extends Task {
    public static final int SETTINGS_TASK_CODE = -131117;
    final SystemSettingsAction owner;
    String account;
    int cmd;

    public SystemSettingsTask(SystemSettingsAction systemSettingsAction, String name, int command) {
        super(0);
        this.owner = systemSettingsAction;
        this.account = name;
        this.cmd = command;
    }

    @Override
    public final int getRetryCount() {
        return SETTINGS_TASK_CODE;
    }

    @Override
    public final void execute() {
        SystemSettingsEvent event = new SystemSettingsEvent(this.owner);
        event.settings = this.owner.settingsService.getSystemSettings(this.account);
        // Echoing cmd lets the action choose its message's what from the event alone.
        event.cmd = this.cmd;
        event.account = this.account;
        this.submit(event, Priority.WAKE_UP);
    }
}
