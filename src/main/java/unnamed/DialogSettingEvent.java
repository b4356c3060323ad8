/*
 * Carries the ChatMode loaded by DialogSettingTask under code 131118; refreshContent clears it
 * before the base reset.
 */
package unnamed;

public final class DialogSettingEvent extends TaskResult {
    public static final int DIALOG_EVENT_CODE = 131118;
    public ChatMode settings;

    @Override
    public final int getRetryCount() {
        return DIALOG_EVENT_CODE;
    }

    @Override
    public final void refreshContent() {
        this.settings = null;
        super.refreshContent();
    }
}
