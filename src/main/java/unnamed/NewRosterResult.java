/*
 * Carries the command echoed from NewRosterTask and whether the roster delete succeeded;
 * refreshContent resets only success and leaves command as it was.
 */
package unnamed;

final class NewRosterResult extends TaskResult {
	public static final int TYPE = 131146;
	int command;
	boolean success;
	final NewRosterHandler owner;
	
	NewRosterResult(NewRosterHandler newrosterhandler) {
		super();
		owner = newrosterhandler;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	public final void refreshContent() {
		success = false;
		super.refreshContent();
	}
}
