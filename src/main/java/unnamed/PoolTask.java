/*
 * Base for tasks run by PoolWorker threads. The key removes duplicates in TaskPool, PoolWorker
 * writes startTime and endTime, and the default run makes sure the pool exists and then queues the
 * task's children.
 */
package unnamed;

public abstract class PoolTask implements Runnable {
	public String key;
	private long createTime = 0L;
	public long startTime = 0L;
	public long endTime = 0L;

	public PoolTask() {
		this.createTime = System.currentTimeMillis();
	}

	private void setKey(String key) {
		this.key = key;
	}

	private long getCreateTime() {
		return this.createTime;
	}

	private long getStartTime() {
		return this.startTime;
	}

	private void markStarted() {
		this.startTime = System.currentTimeMillis();
	}

	private long getEndTime() {
		return this.endTime;
	}

	private void markEnded() {
		this.endTime = System.currentTimeMillis();
	}

	public abstract void onProgress(int workerIndex);

	public abstract PoolTask[] getChildren();

	protected abstract boolean isAsync();

	public final String getKey() {
		return this.key;
	}

	@Override
	public void run() {
		// Called for its side effect: the first call builds the pool and starts its worker
		// threads.
		TaskPool.getInstance();
		TaskPool.submitAll(getChildren());
	}
}
