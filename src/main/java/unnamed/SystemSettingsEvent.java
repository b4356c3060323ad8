/*
 * Result of SystemSettingsTask under code 131117; holds the loaded settings and echoes the account
 * and command the task was created with.
 */
package unnamed;

public final class SystemSettingsEvent extends TaskResult {
    public static final int SETTINGS_EVENT_CODE = 131117;
    String account;
    int cmd;
    public ChatMode settings;
    final SystemSettingsAction owner;

    public SystemSettingsEvent(SystemSettingsAction mgr) {
        super();
        this.owner = mgr;
    }

    @Override
    public final int getRetryCount() {
        return SETTINGS_EVENT_CODE;
    }

    @Override
    public final void refreshContent() {
        // Only settings is cleared; account and cmd keep their values.
        this.settings = null;
        super.refreshContent();
    }
}
