/*
 * Schedules Task objects in a DelayedTaskQueue ordered by compare, and sends AsyncTaskState events
 * from a lock-free pending queue to PageItem handlers kept by item id. Events come in through
 * offerTask and are handed out by drainPending under mainLock, which also guards registering and
 * removing handlers. Tasks come in through enqueue, directly or through submitNow, submitAt,
 * submitAfter, resubmit and enqueueFull. Each of these sets the task's routing code and rank
 * before offering it to the sequencer. The constructor publishes the executor as the static
 * instance, and refreshContent clears it.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class TaskExecutor
    implements Comparator, ContentController {

	PageItem fallback;

	/**
	 * The low 29 bits (CAPACITY = 2^29 - 1) hold a count for maskCount, and the top three bits
	 * hold the run state for maskRunState.
	 */
	private static final int COUNT_BITS = 29;
	private static final int CAPACITY = 0x1fffffff;

	/**
	 * runState is stored in the high-order bits
	 */
	private static final int RUNNING = 0xe0000000, SHUTDOWN = 0x00000000,
			STOP = 0x20000000, TIDYING = 0x40000000, TERMINATED = 0x60000000;

	private static int bitOr(final int c, final int c1) {
		return c | c1;
	}

	private static int maskRunState(final int c) {
		return c & RUNNING;
	}

	private static boolean isLess(int c, int c1) {
		return c < c1;
	}

	static int maskCount(final int c) {
		return c & CAPACITY;
	}

	private static boolean isAtLeast(int c, int c1) {
		return c >= c1;
	}

	static final byte LEVEL_UNSET = -1;
	static final byte LEVEL_LOW = 0;
	static final byte LEVEL_MEDIUM = 1;
	static final byte LEVEL_HIGH = 2;

	static final byte MIN_PRIORITY = -128;

	static final byte MAX_DEPTH = 7;

	protected static TaskExecutor instance;

	/**
	 * Orders by earlier deadline, then higher rank, then fewer retries, then hashCode difference.
	 * Example: equal deadlines with ranks 5 and 3 give -1, so rank 5 comes first.
	 */
	private static int compare(Task task, Task task2) {
		long num = task.deadline - task2.deadline;
		int result = num < 0 ? -1 : num > 0 ? 1 : 0;

		if (result == 0) {
			// order by queue position
			result = task.rank > task2.rank ? -1
					: (task.rank < task2.rank ? 1 : 0);
			// order by delivery attempt
			if (result == 0) {
				result = task.retries < task2.retries ? -1
						: (task.retries > task2.retries ? 1 : 0);
				// order by hashcode
				if (result == 0) {
					result = task.hashCode() - task2.hashCode();
				}
			}
		}

		return result;
	}

	public final void interrupt() {
		interruptWorker();
	}

	@Override
	public final boolean hasContent() {
		return (true);
	}

	/**
	 * Rejects null events and events still loading. An accepted event is reset before it is
	 * queued, and onComplete runs if the queue refuses it.
	 */
	final boolean offerTask(AsyncTaskState details) {
		boolean test;
		if (details != null && !details.isLoading()) {
			details.reset();
			test = pending.offer(details);
			if (!test) {
				details.onComplete();
			}
		} else {
			test = false;
		}
		return test;
	}

	/**
	 * The pos argument is replaced by task.code, so the task is queued again with its existing
	 * routing code after being bound with 24 and its owner.
	 */
	public final boolean resubmit(Task task, int pos) {
		if (task != null) {
			task.bind(24, task.owner);
			pos = task.code;
			return enqueue(task, false, pos);
		} else {
			throw new NullPointerException();
		}
	}

	/**
	 * Throws NullPointerException if no executor has been constructed, or if refreshContent has
	 * since cleared the instance.
	 */
	private static TaskExecutor getInstance() {
		if (instance != null)
			return instance;
		throw new NullPointerException("No create service!");
	}

	/**
	 * Uses the same order as the static compare above, but breaks the last tie with
	 * Integer.compare on the hash codes.
	 */
	@Override
	public int compare(final Object taskA, final Object taskB) {
		Task t1 = (Task) taskA;
		Task t2 = (Task) taskB;

		long num = t1.deadline - t2.deadline;
		int result = ((num < 0L) ? -1 : ((num > 0L) ? 1 : 0));

		if (result == 0) {
			// order by queue position
			result = t1.rank > t2.rank ? -1
					: (t1.rank < t2.rank ? 1 : 0);
			// order by delivery attempt
			if (result == 0) {
				result = t1.retries < t2.retries ? -1
						: (t1.retries > t2.retries ? 1 : 0);
				// order by hashcode
				if (result == 0)
					result = Integer.compare(t1.hashCode(), t2.hashCode());
			} else {
				return result;
			}

		} else {
			return result;
		}

		return result;
	}

	protected DownloadCallback newTask(long txnId, DownloadCallback target,
			PanelCallback delivered) {
		return null;
	}

	final ReentrantLock auxLock = new ReentrantLock();
	protected final DelayedTaskQueue sequencer = new DelayedTaskQueue(this,
			this);
	/**
	 * Maps a handler's item id to its PageItem; it is read and changed only while mainLock is
	 * held.
	 */
	final HashMap handlers = new HashMap(7);
	final ReentrantLock mainLock = new ReentrantLock();
	/**
	 * Producers add to this queue without a lock; drainPending removes from it under mainLock.
	 */
	final ConcurrentLinkedQueue pending = new ConcurrentLinkedQueue();
	String tag = "TS";

	/**
	 * Created with the executor but started only through startWorker.
	 */
	public final TaskProcessorThread worker = new TaskProcessorThread(
			this);

	public TaskExecutor() {
		instance = this;
	}

	static boolean isNegative(int i) {
		return i < 0;
	}

	protected void onTick(long txnId) {
		return;
	}

	protected void onStarted() {
	}

	protected void onStopped() {
	}

	protected TaskWorkerLogger createPolicy() {
		return null;
	}

	private void startWorker() {
		worker.start();
		// Yields so the newly started worker thread gets a chance to run.
		Thread.yield();
	}

	private void stopWorker() {
		// Clears the running flag before interrupting, so a worker blocked in a wait sees the flag
		// once it wakes.
		worker.running = false;
		worker.interrupt();
	}

	/**
	 * Returns true only when the worker or its evictionQueue is null.
	 */
	private boolean hasNoRoute(int jobCount, int recipient,
			boolean priority) {
		if (worker != null && worker.evictionQueue != null) {
			worker.evictionQueue.workersById.get(jobCount);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * For each event, onComplete runs first. Next comes the handler whose id equals getProgress,
	 * then every enabled handler if the event is finished, then the fallback. Exceptions from a
	 * handler are caught, and success keeps its earlier value.
	 */
	final void drainPending() {
		ReentrantLock mainLock = this.mainLock;
		mainLock.lock();
		try {
			boolean success;
			while (!pending.isEmpty()) {
				AsyncTaskState event = (AsyncTaskState) pending.poll();

				event.onComplete();

				success = false;

				if (!handlers.isEmpty()) {
					// first try the handler registered for the event's service
					int service = event.getProgress();
					if (service != 0) {
						PageItem handler = (PageItem) handlers.get(service);

						if (handler != null && handler.isEnabled()) {
							try {
								success = tryHandle(event, handler);
							} catch (Exception _ex) {
							} finally {
								// Content is refreshed only when the event has content and the
								// handler accepted it.
								if (event.hasContent() && success) {
									event.refreshContent();
								}
							}
						}
					}

					// then offer it to every available handler
					if (!success && event.isFinished()) {
						for (PageItem scheduled : (Collection<PageItem>) handlers
								.values()) {
							if (scheduled.isEnabled()) {
								try {
									success = tryHandle(event, scheduled);
								} catch (Exception _ex) {
								} finally {
									if (event.hasContent() && success) {
										event.refreshContent();
									}
								}

								if (success) {
									break;
								}
							}
						}
					}
				}

				if (!success && fallback != null) {
					try {
						success = tryHandle(event, fallback);
					} catch (Exception _ex) {
					} finally {
						// Unlike the handler paths, the fallback path refreshes when the event has
						// content or when it was not handled.
						if (event.hasContent() || !success) {
							event.refreshContent();
						}
					}
				}
			}
		} finally {
			mainLock.unlock();
		}
	}

	/**
	 * Uses tryLock, so it returns null when another thread holds mainLock. It also returns null
	 * for id 0 or an unknown id.
	 */
	public final PageItem removeHandler(int handlerId) {
		PageItem receiver;
		if (handlerId != 0) {
			boolean times = mainLock.tryLock();
			if (times) {

				try {
					receiver = (PageItem) handlers
							.remove(handlerId);

				} finally {
					mainLock.unlock();
				}

			} else {
				receiver = null;
			}

		} else {
			receiver = null;
		}
		return receiver;
	}

	private final boolean tryHandle(AsyncTaskState event, PageItem handler) {
		int retryStatus = event.getRetryCount();
		// a retry count of Integer.MIN_VALUE or MAX_VALUE makes the event unhandleable; cancelled
		// events go to handleFailure
		return retryStatus == Integer.MIN_VALUE
				|| retryStatus == Integer.MAX_VALUE ? false
				: event.isCancelled() ? handler.handleFailure(event, this) : handler
						.handleEvent(event, this);
	}

	/**
	 * Returns true only when the handler was added. An id of 0, an id already present or a busy
	 * lock all give false, and a null handler throws.
	 */
	public final boolean registerHandler(PageItem observer) {

		if (observer == null) {
			throw new NullPointerException();
		}

		boolean whether = mainLock.tryLock();
		boolean justCheck = false;
		if (whether) {
			try {

				Set current = handlers.keySet();

				if (observer.getItemId() == 0) {

				} else if (current.contains(observer.getItemId())) {

				} else {
					handlers.put(observer.getItemId(), observer);
					justCheck = true;

				}

			} finally {
				mainLock.unlock();
			}

		}
		return justCheck;
	}

	@Override
	public final void refreshContent() {
		// Once cleared, getInstance throws until a new TaskExecutor is constructed.
		instance = null;
	}

	public final void setFallback(PageItem aux) {
		fallback = aux;
	}

	public final boolean submitNow(final Task task, final boolean fail) {
		// The fail flag is ignored; the task is queued with code 0 and rank 0.
		return enqueue(task, false, 0);
	}

	public final boolean submitAfter(Task subtask, final long time, int pri) {
		// Queues with a deadline of time milliseconds, level 0, no payload or listener, and pri as
		// the routing code.
		return enqueueFull(subtask, false, -1, time, (byte) 0, null, null, 0,
				null, pri);
	}

	protected final void interruptWorker() {

		if (worker != null) {
			if (!worker.isInterrupted()) {
				try {
					worker.interrupt();
				} catch (Exception _ex) {
				}
			}
		}
	}

	public final boolean submitAt(Task task, int initialDelay) {
		return enqueue(task, false, initialDelay);
	}

	/**
	 * Returns the sequencer's offer result. A null task throws; a task already started, done or
	 * with a non-zero state is refused.
	 */
	public final boolean enqueue(Task task, boolean sync, int retries) {
		if (task == null) {
			throw new NullPointerException();
		} else if (task.started || task.done || task.state != 0) {
			// a task still queued (state, see DelayedTaskQueue.offer) stays in its place: queued again,
			// its renumbering lost its place in the queue, whose head then could not be taken
			return false;

		} else {

			task.scheduler = this;
			// the value passed as retries is stored as the task's code, which routes its results back to that handler
			task.code = retries;
			DelayedTaskQueue targetQueue = sequencer;

			// only synchronous submissions take a sequence number
			task.rank = sync ? targetQueue.waiting.incrementAndGet() : 0;
			final boolean result = targetQueue.offer(task);
			return result;
		}
	}

	public final boolean enqueueFull(Task subtask, boolean sync, int iters,
			long time, byte level, Object buffer, ActionCallback read,
			int decay, Attributes2 attrs, int priority) {
		if (subtask != null) {
			// Clears the order, payload and listener, sets the level and deadline, and binds decay
			// and attrs before the task is queued.
			subtask.order = -1;
			// the level is kept in bits 4..7
			subtask.levelBits &= 0x0F;
			// Only the low four bits of level are kept. Example: level 2 with levelBits 0x35 gives
			// 0x05 after the mask, then 0x25.
			subtask.levelBits |= (0x0F & (int) level) << 4;
			subtask.payload = null;
			subtask.listener = null;
			subtask.setDeadline(time, TimeUnit.MILLISECONDS);
			subtask.bind(decay, attrs);
			return enqueue(subtask, sync, priority);
		} else {
			throw new NullPointerException();
		}
	}

}
