/*
 * Copies the command into a new RosterEvent, fills it from RosterDao.getRoster for the account,
 * and submits it at WAKE_UP priority.
 */
package unnamed;

final class RosterTask extends Task {

	public static final int TASK_TYPE = -131145;
	final RosterAction action;
	String account;
	int cmd;

	public RosterTask(RosterAction action, String account, int cmd) {
		super(-131145);
		this.action = action;
		this.account = account;
		this.cmd = cmd;
	}

	@Override
	public final int getRetryCount() {
		return TASK_TYPE;
	}

	@Override
	public final void execute() {
		RosterEvent event = new RosterEvent(action);
		event.command = cmd;
		event.rosterList = action.dataService.getRoster(account);
		submit(event, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
