/*
 * Result under code 131116 holding the loaded ChatMode and the caller's command, read by
 * SystemSettingAction.handleEvent; refreshContent drops the settings.
 */
package unnamed;

public final class SystemSettingEvent extends TaskResult {

	public static final int TYPE = 131116;
	public ChatMode settings;
	String name;
	int cmd;
	final SystemSettingAction action;

	public SystemSettingEvent(SystemSettingAction action) {
		this.action = action;
	}

	@Override
	public int getRetryCount() {
		return 131116;
	}

	@Override
	public void refreshContent() {
		settings = null;
		super.refreshContent();
	}
}
