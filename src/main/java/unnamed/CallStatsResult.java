/*
 * Result submitted by CallStatsTask when a stats pass finishes; it keeps a reference to that task.
 */
package unnamed;

public final class CallStatsResult extends TaskResult2 {
	public static final int TASK_ID = 65558;

	final CallStatsTask owner;
	public boolean success;

	public CallStatsResult(CallStatsTask callStatsTask) {
		this.owner = callStatsTask;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}
}
