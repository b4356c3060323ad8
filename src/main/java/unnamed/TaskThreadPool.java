/*
 * Runs Task objects on worker threads made by WorkerFactory, keeping the run state and worker
 * count together in the single atomic `ctl`. In execute, a task with a non-zero kind goes to the
 * worker already bound to that kind. Other tasks are handed to an idle worker through a
 * SynchronousQueue, go to a new worker, or are passed to the DelayedTaskQueue. Each worker runs
 * addWorker → runWorker → repeated getTask → processWorkerExit. mainLock guards the worker sets,
 * the kind map and the statistics, while ctl changes only by CAS.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class TaskThreadPool {
	/*
	 * kind dispatch: task.kind == 0 -> shared queue
	 * task.kind != 0 -> per-kind worker
	 */
	// worker counts packed into an int: upper 3 bits for run state,
	// lower 29 bits for worker count
	private static final int COUNT_BITS = Integer.SIZE - 3;
	// 536870911
	private static final int CAPACITY = (1 << COUNT_BITS) - 1;
	// Run state is stored in the high-order bits
	// -536870912
	private static final int RUNNING = -1 << COUNT_BITS;
	// 0
	private static final int SHUTDOWN = 0 << COUNT_BITS;
	// 536870912
	private static final int STOP = 1 << COUNT_BITS;
	// 1073741824
	private static final int TIDYING = 2 << COUNT_BITS;
	// 1610612736
	private static final int TERMINATED = 3 << COUNT_BITS;

	volatile boolean allowCoreTimeout;
	volatile long keepAliveNanos;
	volatile int maxPoolSize;
	volatile int corePoolSize;
	// counts worker count && state
	final AtomicInteger ctl;
	/**
	 * A SynchronousQueue stores nothing: offer succeeds only when a worker is already blocked in
	 * poll or take, and isEmpty always reports true.
	 */
	final BlockingQueue workQueue;
	final HashSet workers;
	/**
	 * Maps a task kind to the single worker currently bound to it. It is read and written only
	 * under mainLock.
	 */
	final HashMap workersById;
	final ReentrantLock mainLock;
	final Condition termination;
	int largestPoolSize;
	long completedTasks;
	// Factory for new threads
	volatile ThreadFactory threadFactory;
	static final boolean ENABLED = true;
	//该对象所属的TaskExecutor
	final TaskExecutor owner;
	// rejectHandler
	final DelayedTaskQueue rejectHandler;

	public TaskThreadPool(TaskExecutor taskExecutor, DelayedTaskQueue delayedTaskQueue) {
		owner = taskExecutor;
		ctl = new AtomicInteger(ctlOf(RUNNING, 0));
		mainLock = new ReentrantLock();
		termination = mainLock.newCondition();
		workers = new HashSet();
		workersById = new HashMap();
		threadFactory = new WorkerFactory(this);
		corePoolSize = 0;
		allowCoreTimeout = true;
		maxPoolSize = 1024;
		keepAliveNanos = TimeUnit.SECONDS.toNanos(10);
		// With these defaults corePoolSize is 0, so execute skips the core path, and idle workers
		// exit after 10 s.
		workQueue = new SynchronousQueue();
		rejectHandler = delayedTaskQueue;
	}

	/**
	 * Called once per worker from runWorker's finally block. An abrupt exit still owns a count
	 * slot, because getTask did not release it, so the count is decremented here.
	 */
	private void processWorkerExit(TaskWorker worker, boolean completedAbruptly) {
		if (completedAbruptly)
			decrementCountUntilSet();

		ReentrantLock mainLock = this.mainLock;
		mainLock.lock();
		try {
			completedTasks += worker.lockOwnerCount;
			workers.remove(worker);
		} finally {
			mainLock.unlock();
		}

		tryTerminate();

		int c = ctl.get();
		if (runStateLessThan(c, STOP)) {
			if (!completedAbruptly) {
				// A worker that ended normally is replaced only if the remaining count falls below
				// the minimum. With allowCoreTimeout true, that minimum is 0 unless queued work
				// exists.
				int min = allowCoreTimeout ? 0 : corePoolSize;
				if (min == 0 && !workQueue.isEmpty())
					min = 1;
				if (workerCountOf(c) >= min)
					return;
			}
			addWorker(null, false);
		}
	}

	/**
	 * Skips workers whose lock is held, and runWorker holds that lock while running a task. Only
	 * workers waiting for work are interrupted.
	 */
	private void interruptWorkers(boolean onlyOne) {
		ReentrantLock mainLock = this.mainLock;
		mainLock.lock();
		try {
			Iterator iterator = workers.iterator();
			do {
				if (!iterator.hasNext())
					break;
				TaskWorker worker = (TaskWorker) iterator.next();
				Thread thread = worker.thread;
				if (!thread.isInterrupted() && worker.tryLock()) {
					try {
						thread.interrupt();
					} catch (SecurityException e) {
					} finally {
						worker.unlock();
					}
				}
				// With onlyOne set, the loop stops after the first worker, whether or not that
				// worker was interrupted.
				if (onlyOne)
					break;
			} while (true);
		} finally {
			mainLock.unlock();
		}
	}

	private boolean casIncrementCount(int expect) {
		return ctl.compareAndSet(expect, expect + 1);
	}

	/**
	 * The timeout value is converted with timeUnit, and awaitNanos returns the time left. The loop
	 * therefore returns false once that time is used up before TERMINATED.
	 */
	private boolean awaitTermination(long nanos, TimeUnit timeUnit)
			throws InterruptedException {
		long t = timeUnit.toNanos(nanos);
		ReentrantLock mainLock = this.mainLock;
		mainLock.lock();
		try {
			while (!runStateAtLeast(ctl.get(), TERMINATED)) {
				if (t <= 0L)
					return false;
				t = termination.awaitNanos(t);
			}
			boolean flag = true;
			return flag;
		} finally {
			mainLock.unlock();
		}
	}

	private static boolean runStateLessThan(int c, int state) {
		return c < state;
	}

	/**
	 * Returns null to tell the worker to stop, and it has already decremented the worker count on
	 * that path.
	 */
	private Task getTask(TaskWorker worker) {
		boolean timedOut = false;
		do {
			int c = ctl.get();
			int rs = runStateOf(c);
			// Because workQueue.isEmpty is always true, once shut down the worker keeps polling
			// only while its own kind queue still holds tasks.
			if (rs >= SHUTDOWN && (rs >= STOP || workQueue.isEmpty() && worker.taskQueue.isEmpty()))
				break;
			do {
				int wc = workerCountOf(c);
				// Workers above corePoolSize, or any worker when allowCoreTimeout is set, wait at
				// most keepAliveNanos.
				boolean timed = allowCoreTimeout || wc > corePoolSize;
				if (wc <= maxPoolSize && (!timedOut || !timed)) {
					timedOut = false;
					try {
						// A bound worker first waits on its own queue. Only if that yields nothing
						// does it fall back to the shared hand-off queue.
						Task task = worker.state != 0 ? (Task) worker.taskQueue.poll(keepAliveNanos, TimeUnit.NANOSECONDS): null;
						if (task == null)
							if (timed)
								task = (Task) workQueue.poll(keepAliveNanos,
										TimeUnit.NANOSECONDS);
							else
								task = (Task) workQueue.take();
						if (task != null)
							return task;
						else
							timedOut = true;
					} catch (InterruptedException e) {
						// The interrupt from execute lands here, and resetting timedOut makes the
						// loop retry instead of exiting.
						timedOut = false;
					}
					break;
				}
				// The count is released only if ctl has not changed. Otherwise the inner loop
				// retries while the run state stays the same.
				if (casDecrementCount(c))
					return null;
				c = ctl.get();
			} while (runStateOf(c) == rs);
		} while (true);
		decrementCountUntilSet();
		return null;
	}

	private void decrementCountUntilSet() {
		do {
			int c = ctl.get();
			if (casDecrementCount(c))
				return;
		} while (true);
	}

	/**
	 * Throws on a null task. A task with a non-zero kind is first offered to the started worker
	 * bound to that kind.
	 */
	private void execute(Task task) {
		if (task == null)
			throw new NullPointerException();
		if (task.kind != 0) {
			ReentrantLock mainLock = this.mainLock;
			mainLock.lock();
			try {
				TaskWorker worker = (TaskWorker) workersById
						.get(Integer.valueOf(task.kind));
				if (worker != null && worker.started)
					if (worker.taskQueue.offer(task)) {
						// The interrupt wakes the bound worker if it is waiting in poll, so it
						// rereads its own queue.
						worker.thread.interrupt();
						return;
					}
			} finally {
				mainLock.unlock();
			}
		}
		int c = ctl.get();
		if (workerCountOf(c) < corePoolSize) {
			if (addWorker(task, true))
				return;
			c = ctl.get();
		}
		// With a SynchronousQueue this offer succeeds only when an idle worker is waiting.
		// Otherwise a new non-core worker is tried, up to maxPoolSize, before the task is
		// rejected.
		if (isRunning(c) && workQueue.offer(task)) {
			int recheck = ctl.get();
			// If shutdown raced with the hand-off, the task is withdrawn and rejected only when it
			// was still in the queue.
			if (!isRunning(recheck)) {
				boolean flag = workQueue.remove(task);
				tryTerminate();
				if (flag) {
					rejectTask(task);
					return;
				}
			}
			if (workerCountOf(recheck) == 0)
				addWorker(null, false);
		} else if (!addWorker(task, false))
			rejectTask(task);
	}

	private boolean casDecrementCount(int expect) {
		return ctl.compareAndSet(expect, expect - 1);
	}

	/**
	 * Moves to SHUTDOWN without lowering a later state, then interrupts idle workers so they can
	 * reach tryTerminate.
	 */
	private void shutdown() {
		ReentrantLock mainLock = this.mainLock;
		mainLock.lock();
		try {
			do {
				int c = ctl.get();
				if (runStateAtLeast(c, SHUTDOWN))
					break;
				if (ctl.compareAndSet(c, ctlOf(SHUTDOWN, workerCountOf(c))))
					break;
			} while (true);
			interruptWorkers(false);
		} finally {
			mainLock.unlock();
		}
		tryTerminate();
	}

	// advances to SHUTDOWN regardless of the requested state
	private void advanceRunState(int state) {
		do {
			int c = ctl.get();
			if (runStateAtLeast(c, SHUTDOWN))
				break;
			if (ctl.compareAndSet(c, ctlOf(SHUTDOWN, workerCountOf(c))))
				break;
		} while (true);
	}

	/**
	 * Removing a task can let a shutdown pool finish, so termination is rechecked.
	 */
	private boolean removeQueued(Task task) {
		boolean removed = workQueue.remove(task);
		tryTerminate();
		return removed;
	}

	private void interruptIdleWorkers() {
		interruptWorkers(false);
	}

	/**
	 * Clears a stray interrupt before a task runs. If the pool reached STOP in the meantime, it
	 * restores the interrupt.
	 */
	private void interruptIfStopping() {
		if (runStateLessThan(ctl.get(), STOP) && Thread.interrupted()
				&& runStateAtLeast(ctl.get(), STOP))
			Thread.currentThread().interrupt();
	}

	private static boolean runStateAtLeast(int c, int state) {
		return c >= state;
	}

	private static boolean isRunning(int c) {
		return c < SHUTDOWN;
	}

	/**
	 * For example, ctlOf(RUNNING, 3) = -536870912 | 3 = -536870909. workerCountOf of that value
	 * gives 3, runStateOf gives RUNNING, and the negative sign makes isRunning true.
	 */
	private static int ctlOf(int runState, int workerCount) {
		return runState | workerCount;
	}

	private static int runStateOf(int c) {
		return c & ~CAPACITY;
	}

	private static int workerCountOf(int c) {
		return c & CAPACITY;
	}

	/**
	 * Must be called after any change that could end the pool: a worker leaving, a queue removal
	 * or a shutdown.
	 */
	final void tryTerminate() {
		do {
			int c = ctl.get();
			if (isRunning(c) || runStateAtLeast(c, TIDYING) || runStateOf(c) == SHUTDOWN && !workQueue.isEmpty())
				return;
			// While workers remain, one idle worker is interrupted so its exit calls tryTerminate
			// again.
			if (workerCountOf(c) != 0)
				break;
			ReentrantLock mainLock = this.mainLock;
			mainLock.lock();
			try {
				// The CAS to TIDYING lets only one caller finish. It moves on to TERMINATED and
				// wakes awaitTermination.
				if (ctl.compareAndSet(c, ctlOf(TIDYING, 0))) {
					ctl.set(ctlOf(TERMINATED, 0));
					termination.signalAll();
					return;
				}
			} finally {
				mainLock.unlock();
			}
		} while (true);
		interruptWorkers(true);
	}

	/**
	 * Tasks are handed to the DelayedTaskQueue. If that queue refuses, the task is only logged to
	 * stderr.
	 */
	final void rejectTask(Task task) {
		if (rejectHandler.offer(task))
			return;
		System.err.println((new StringBuilder()).append("reject task failed! ").append(task).append(" | ").append(rejectHandler).toString());		
	}

	/**
	 * Runs the first task, then whatever getTask returns. The worker lock is held around each
	 * task, so interruptWorkers leaves busy workers alone.
	 */
	final void runWorker(TaskWorker worker) {
		Task task = worker.pendingTask;
		worker.pendingTask = null;
		boolean completedAbruptly = true;
		try {
			runLoop: do {
				if (task != null || (task = getTask(worker)) != null) {
					worker.lock();
					interruptIfStopping();
					// A `continue` on paused or finished tasks still runs the finally block below,
					// which counts the task, unlocks and clears it.
					try {
						// 已暂停或已结束的任务直接跳过
						if (task.paused || task.done)
							continue;
						// 分配worker处理该类型任务
						if (worker.state == 0 && task.kind != 0) {
							ReentrantLock mainLock = this.mainLock;
							mainLock.lock();
							try {
								// The worker becomes bound to the first non-zero kind it runs.
								// execute then routes that kind's later tasks to this worker's own
								// queue.
								worker.state = task.kind;
								workersById
										.put(Integer.valueOf(worker.state),
												worker);
							} finally {
								mainLock.unlock();
							}
						}
						if (task.aborted && worker.logger != null)
							worker.logger.begin();
						try {
							task.markStarted();
							do {
								// 执行任务
								task.execute();
								// settle decides the flags checked next. A sleeping, unfinished
								// task runs again at once.
								task.settle();
								if (!task.done && task.sleeping)
									continue;
								// 任务结束 或 重新加入队列
								if (task.done || !task.blocked)
									break;
								// A blocked task goes to the back of the worker's own queue when
								// other work is waiting there, so tasks of the same kind take
								// turns.
								if (!worker.taskQueue.isEmpty()) {
									worker.taskQueue.offer(task);
									break;
								}
								// A worker bound to this kind keeps rerunning the task. Any other
								// worker hands it to the delayed queue.
								if (worker.state != 0 && worker.state == task.kind)
									continue;
								rejectHandler.offer(task);
								break;
							} while(true);
						} catch (Exception ex) {
							// Failures are recorded on the task, which is marked done and
							// submitted with WAKE_UP.
							task.error = ex;
							task.fail();
							task.markDone();
							task.submit(task, Priority.WAKE_UP);
						} finally {
							if (task.aborted && worker.logger != null)
								worker.logger.end();
							if (!task.isBusy())
								task.onDestroy();
						}
					} finally {
						// Counts every task taken, including skipped ones. processWorkerExit adds
						// this count to completedTasks.
						worker.lockOwnerCount++;
						worker.unlock();
						task = null;
					}
					continue;
				}
				ReentrantLock mainLock = this.mainLock;
				mainLock.lock();
				try {
					// A bound worker with an empty queue gives up its kind and exits. Every other
					// worker takes the else path.
					if (worker.state != 0 && worker.taskQueue.isEmpty()) {
						workersById.remove(Integer.valueOf(worker.state));
						worker.state = 0;
					} else {
						// 线程池仍在运行时恢复worker计数并继续取任务
						retry: while (true) {
							int c = ctl.get();
							int rs = runStateOf(c);
							if (rs >= SHUTDOWN)
								break;
							// Takes back the count slot that getTask released, then keeps running
							// while the pool is below SHUTDOWN.
							while (!casIncrementCount(c)) {
								c = ctl.get();
								if (runStateOf(c) != rs)
									continue retry;
							}
							continue runLoop;
						}
					}
				} finally {
					mainLock.unlock();
				}
				// Reached only on a normal exit, so processWorkerExit does not decrement again.
				completedAbruptly = false;
				break;
			} while (true);
		} finally {
			processWorkerExit(worker, completedAbruptly);
		}
	}

	/**
	 * Reserves a count slot by CAS first, then registers the worker under the lock, and undoes the
	 * reservation if registration fails.
	 */
	final boolean addWorker(Task firstTask, boolean core) {
		int c;
		retry: do {
			c = ctl.get();
			int rs = runStateOf(c);
			// After SHUTDOWN, only a worker with no first task may be added, and only to drain
			// queued work.
			if (rs >= SHUTDOWN && (rs != SHUTDOWN || firstTask != null || workQueue.isEmpty()))
				return false;
			do {
				int wc = workerCountOf(c);
				if (wc >= CAPACITY || wc >= (core ? corePoolSize : maxPoolSize))
					return false;
				if (casIncrementCount(c))
					break;
				c = ctl.get();
				if (runStateOf(c) != rs)
					continue retry;
			} while (true);

			TaskWorker worker = new TaskWorker(this, firstTask);
			Thread thread = worker.thread;
			ReentrantLock mainLock = this.mainLock;
			mainLock.lock();
			try {
				int rs2 = runStateOf(ctl.get());
				// Checks again under the lock, because the run state may have changed after the
				// count was reserved.
				if (thread == null || rs2 >= SHUTDOWN && (rs2 != SHUTDOWN || firstTask != null)) {
					decrementCountUntilSet();
					tryTerminate();
					return false;
				} else {
					workers.add(worker);
					int s = workers.size();
					if (s > largestPoolSize)
						largestPoolSize = s;
				}
			} finally {
				mainLock.unlock();
			}
			// The thread is started outside the lock, and a STOP that happened in the meantime
			// gets the new thread interrupted.
			thread.start();
			if (runStateOf(ctl.get()) == STOP && !thread.isInterrupted())
				thread.interrupt();
			return true;
		} while (true);
	}
}
