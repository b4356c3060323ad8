/*
 * Pool worker that is both a Runnable and a simple non-reentrant lock. Its constructor builds a
 * thread from the pool's factory with itself as the task, and run hands the worker to the pool's
 * runWorker loop. The lock keeps the AQS state at 0 when free and 1 when held.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.AbstractQueuedSynchronizer;

final class TaskWorker extends AbstractQueuedSynchronizer implements Runnable {

	private static final long serialVersionUID = 3833487996901286223L;

	volatile long lockOwnerCount;
	
	final TaskThreadPool pool;

	Thread thread;
	
	TaskWorkerLogger logger;

	final BlockingQueue taskQueue;

	Task currentTask;

	Task pendingTask;

	boolean started;

	volatile int state;

	public TaskWorker(TaskThreadPool pool, Task firstTask) {
		this.pool = pool;
		this.pendingTask = firstTask;
		this.taskQueue = new LinkedBlockingQueue();
		this.logger = pool.owner.createPolicy();
		this.thread = this.pool.threadFactory.newThread(this);
		this.started = true;
		// Logs only when both a logger and a thread exist, since a ThreadFactory may return null.
		if ((this.logger != null) && (this.thread != null)) {
			this.logger.log("worker#" + this.thread.getId());
		}
	}

	private void clearState() {
		taskQueue.clear();
		this.pendingTask = null;
		this.currentTask = null;
		this.thread = null;
		this.logger = null;
	}

	private boolean isLockedByThisThread() {
		return isHeldExclusively();
	}

	public final void lock() {
		acquire(1);
	}

	public final boolean tryLock() {
		return tryAcquire(1);
	}

	public final void unlock() {
		release(1);
	}

	@Override
	protected final boolean isHeldExclusively() {
		return getState() == 1;
	}

	@Override
	public final void run() {
		this.pool.runWorker(this);
		// started drops to false only after runWorker returns.
		this.started = false;
	}

	@Override
	protected final boolean tryAcquire(int unused) {
		// A second acquire from the owning thread also fails because the state is already 1, so
		// the lock is not reentrant.
		if (compareAndSetState(0, 1)) {
			setExclusiveOwnerThread(Thread.currentThread());
			return true;
		}
		return false;
	}

	@Override
	protected final boolean tryRelease(int unused) {
		// Release does not check the owner; any caller resets the state to 0.
		setExclusiveOwnerThread(null);
		setState(0);
		return true;
	}
}
