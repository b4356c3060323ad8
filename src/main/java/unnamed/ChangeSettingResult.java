/*
 * Reports whether ChangeSettingTask's update or insert succeeded, with the action that queued it;
 * getRetryCount returns TYPE_ID, which ChangeSettingAction matches.
 */
package unnamed;

public final class ChangeSettingResult extends TaskResult {
	final ChangeSettingAction owner;

	public ChangeSettingResult(ChangeSettingAction changeSettingAction) {
		super();
		owner = changeSettingAction;
	}

	public static final int TYPE_ID = 131119;

	public boolean success;

	@Override
	public final int getRetryCount() {
		return TYPE_ID;
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}
}
