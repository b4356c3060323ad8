/*
 * Deletes the roster entry for its account through the handler's RosterDao, passing null for the
 * other two arguments. It submits the success flag with the original command at WAKE_UP priority.
 */
package unnamed;

final class NewRosterTask extends Task {
	public static final int TYPE = -131146;

	final NewRosterHandler handler;

	String account;

	int command;

	public NewRosterTask(NewRosterHandler nrh, String s, int i) {
		super(TYPE);
		handler = nrh;
		account = s;
		command = i;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	public final void execute() {
		NewRosterResult newrosterresult = new NewRosterResult(handler);
		newrosterresult.command = command;
		newrosterresult.success = handler.dataSource.deleteRoster(
				account, null, null);
		submit(newrosterresult, Priority.WAKE_UP);
	}

	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
