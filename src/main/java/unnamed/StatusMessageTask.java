/*
 * Does no work of its own: execute submits an empty StatusMessageResult at WAKE_UP priority
 * straight away, and that result is what triggers StatusMessageAction.handleEvent.
 */
package unnamed;

final class StatusMessageTask extends Task {
	final StatusMessageAction owner;

	public StatusMessageTask(StatusMessageAction owner) {
		super(0);
		this.owner = owner;
	}

	@Override
	public final void onResume() {
		this.wakeable = true;
		super.onResume();
	}

	@Override
	public final void execute() {
		StatusMessageResult result = new StatusMessageResult(owner);
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}

	public static final int TASK_CODE = -131073;
}
