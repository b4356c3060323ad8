/*
 * Background step for AutoUpdateVersionAction: copies the command and account into a new event,
 * reads the auto_update_version setting through the action's ConfigDao, and submits the event at
 * WAKE_UP priority.
 */
package unnamed;

public final class AutoUpdateVersionTask extends Task {

	/**
	 * The negative of the result code 131120, pairing task and result.
	 */
	public static final int TASK_TYPE = -131120;
	int cmd;
	String account;
	final AutoUpdateVersionAction action;

	public AutoUpdateVersionTask(AutoUpdateVersionAction action, String account, int cmd) {
		super(0);
		this.action = action;
		this.account = account;
		this.cmd = cmd;
	}

	@Override
	public int getRetryCount() {
		return TASK_TYPE;
	}

	@Override
	public void execute() {
		AutoUpdateVersionEvent event = new AutoUpdateVersionEvent(this.action);
		event.cmd = this.cmd;
		event.account = this.account;
		event.version = this.action.dataService.getConfigValue(PreferenceKey.auto_update_version);
		this.submit(event, Priority.WAKE_UP);
	}

}
