/*
 * Loads the system settings for one account through the manager's dataService on the executor. It
 * submits them in a SystemSettingEvent together with the command and the account, stored as name.
 */
package unnamed;

public final class SettingsLoadRequest extends Task {
    /**
     * Task code for this request; SystemSettingsTask uses -131117.
     */
    public static final int SETTINGS_LOAD_CODE = -131116;
    final SystemSettingAction manager;
    String account;
    int cmd;

    public SettingsLoadRequest(SystemSettingAction mgr, String account, int cmd) {
        super(0);
        this.manager = mgr;
        this.account = account;
        this.cmd = cmd;
    }

    @Override
    public final int getRetryCount() {
        return SETTINGS_LOAD_CODE;
    }

    @Override
    public final void execute() {
        SystemSettingEvent event = new SystemSettingEvent(this.manager);
        event.settings = this.manager.dataService.getSystemSettings(this.account);
        event.cmd = this.cmd;
        event.name = this.account;
        this.submit(event, Priority.WAKE_UP);
    }
}
