/*
 * A worker thread that takes tasks from TaskPool's shared queue and runs each one inline or on a
 * new thread, depending on isAsync. It then frees the task's key and passes its own index to
 * onProgress.
 */
package unnamed;

final class PoolWorker extends Thread {
	final TaskPool pool;
	private int index = -1;
	private volatile boolean running = true;
	private volatile boolean idle = true;

	public PoolWorker(TaskPool pool, int i) {
		this.pool = pool;
		this.index = i;
		// The thread starts inside the constructor, so the worker begins polling as soon as it is
		// built.
		start();
	}

	public final void halt() {
		this.running = false;
	}

	public final boolean isIdle() {
		return this.idle;
	}

	@Override
	public final void run() {
		while (this.running) {
			PoolTask task = null;
			synchronized (TaskPool.taskQueue) {
				while (TaskPool.taskQueue.isEmpty()) {
					if (!this.running)
						return;
					try {
						// The timed wait rechecks running every 20 ms, so halt takes effect
						// without a notify.
						TaskPool.taskQueue.wait(20L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// newest task first
				task = (PoolTask) TaskPool.taskQueue.removeLast();
			}

			if (task == null)
				continue;
			try {
				this.idle = false;

				task.startTime = System.currentTimeMillis();

				if (task.isAsync()) {
					Thread t = new Thread(task);
					t.start();
				} else {
					task.run();
				}

				// For async tasks this records when the thread was started, not when the task
				// finished.
				task.endTime = System.currentTimeMillis();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Freeing the key lets a task with the same key be submitted again.
				TaskPool.taskMap.remove(task.key);
				this.idle = true;
				task.onProgress(this.index);
			}
		}
	}
}
