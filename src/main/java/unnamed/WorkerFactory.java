package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of a TaskThreadPool's workers.
 */
final class WorkerFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger();

	/** pool: the pool whose workers get the threads. */
	WorkerFactory(TaskThreadPool pool) {
	}

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "taskService-worker-" + count.incrementAndGet());
	}
}
