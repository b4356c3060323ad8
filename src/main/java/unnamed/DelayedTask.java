package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * A Task that re-arms its timer with a fixed delay until it is ready.
 */
public abstract class DelayedTask extends Task {
	/**
	 * Evaluates to -8192.
	 */
	protected static final int SENTINEL = Integer.MIN_VALUE / 0x40000;
	private long delayMillis;

	/**
	 * Creates a new DelayedTask with the given delay.
	 * 
	 * @param delay
	 *            The time to wait before updating.
	 * @param unit
	 *            The unit of the delay.
	 */
	public DelayedTask(long delay, TimeUnit unit) {
		super(0);
		// Arms the first timer with the caller's delay.
		setDeadline(delay, unit);
		// Kept in milliseconds so each re-arm reuses the same delay.
		delayMillis = unit.toMillis(delay);
	}

	public DelayedTask(int delaySeconds) {
		this(delaySeconds, TimeUnit.SECONDS);
	}

	protected abstract boolean isReady();

	private void setDelaySeconds(int delaySeconds) {
		refreshPending();
		// Changes the delay for later re-arms only. The current deadline is left unchanged.
		this.delayMillis = TimeUnit.SECONDS.toMillis(delaySeconds);
	}

	private void setStartTime(long millis) {
		this.delayMillis = millis;
	}

	@Override
	public final void execute() {
		// Re-arms while a timer is pending or the task isn't ready. It finishes only when neither
		// holds.
		if (timerPending || !isReady()) {
			setDeadline(delayMillis, TimeUnit.MILLISECONDS);
		} else {
			markDone();
		}
	}

	@Override
	public final void onResume() {
		// Set before delegating, so super.onResume() already sees it as true.
		sleeping = true;
		super.onResume();
	}
}
