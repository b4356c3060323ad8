/*
 * A singleton pool of worker threads fed from a static queue capped at MAX_QUEUE_SIZE tasks.
 * submit and submitAll add at the tail under the queue lock and wake waiting workers. Workers also
 * take from the tail, so the newest task runs first, and a full queue drops its oldest task.
 * taskMap holds the key of each queued or running task.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedList;

public final class TaskPool {
	private static final int MAX_QUEUE_SIZE = 10;
	private static TaskPool instance = null;
	/**
	 * Sets the worker count for each new pool; the count constructor overwrites this static value.
	 */
	private static int workerCount = 2;
	public static boolean enabled = false;
	static HashMap taskMap = new HashMap();
	static LinkedList taskQueue = new LinkedList();
	private PoolWorker[] workers;

	private TaskPool() {
		this.workers = new PoolWorker[workerCount];
		for (int i = 0; i < this.workers.length; i++)
			this.workers[i] = new PoolWorker(this, i);
	}

	private TaskPool(int workerCount) {
		TaskPool.workerCount = workerCount;
		this.workers = new PoolWorker[TaskPool.workerCount];
		for (int i = 0; i < this.workers.length; i++)
			this.workers[i] = new PoolWorker(this, i);
	}

	public static synchronized TaskPool getInstance() {
		if (instance == null)
			instance = new TaskPool();
		return instance;
	}

	public static void submit(PoolTask task) {
		synchronized (taskQueue) {
			// A key that is already queued or still running is skipped without notice.
			if (!taskMap.containsKey(task.getKey())) {
				// once the queue is full, the oldest task is dropped
				if (taskQueue.size() >= MAX_QUEUE_SIZE) {
					PoolTask first = (PoolTask) taskQueue.removeFirst();
					taskMap.remove(first.getKey());
				}
				taskMap.put(task.getKey(), task.getKey());
				taskQueue.addLast(task);
				taskQueue.notifyAll();
			}
		}
	}

	public static void submitAll(PoolTask[] tasks) {
		// Unlike submit, this does not check taskMap, so a task whose key is already present is
		// queued again.
		if ((tasks == null) || (tasks.length == 0))
			return;
		synchronized (taskQueue) {
			for (int i = 0; i < tasks.length; i++)
				if (tasks[i] != null) {
					// The oldest task is dropped once per added task; with 10 queued and 3 new
					// tasks, the 3 oldest go.
					if (taskQueue.size() >= MAX_QUEUE_SIZE) {
						PoolTask first = (PoolTask) taskQueue.removeFirst();
						taskMap.remove(first.getKey());
					}
					taskMap.put(tasks[i].getKey(), tasks[i].getKey());
					taskQueue.addLast(tasks[i]);
				}
			taskQueue.notifyAll();
		}
	}

	private String buildStatus() {
		StringBuffer sb = new StringBuffer();
		sb.append("\nTask Queue Size:" + taskQueue.size());
		for (int i = 0; i < this.workers.length; i++)
			sb.append("\nWorker " + i + " is "
					+ (this.workers[i].isIdle() ? "Waiting." : "Running."));
		return sb.toString();
	}

	/**
	 * Each worker stops only after its current task, while the queue and key map are emptied at
	 * once.
	 */
	public final synchronized void shutdown() {
		for (int i = 0; i < workerCount; i++) {
			this.workers[i].halt();
			this.workers[i] = null;
		}
		taskQueue.clear();
		taskMap.clear();
	}
}
