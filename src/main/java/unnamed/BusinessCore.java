package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * The service's network submitter: each command goes out as a SocketSessionTask on the
 * connection, through the session's codec chain, run by the service's task executor. The task
 * carries the command as payload, so that a timeout handler can tell which request timed out.
 */
public final class BusinessCore {
	private final TaskExecutor executor;

	public BusinessCore(TaskExecutor executor) {
		this.executor = executor;
	}

	public final boolean submit(PrefetchBuffer connection, PlaybackSession session,
			Object command) {
		return submit(connection, session, command, 0L, 0, null, (byte) 0);
	}

	public final boolean submit(PrefetchBuffer connection, PlaybackSession session,
			Object command, long delay) {
		return submit(connection, session, command, delay, 0, null, (byte) 0);
	}

	public final boolean submit(PrefetchBuffer connection, PlaybackSession session,
			Object command, long delay, int timeout, Attributes2 callback) {
		return submit(connection, session, command, delay, timeout, callback, (byte) 0);
	}

	/**
	 * sync queues the task in submission order.
	 */
	public final boolean submit(PrefetchBuffer connection, PlaybackSession session,
			Object command, boolean sync, int timeout, Attributes2 callback) {
		SocketSessionTask task = new SocketSessionTask(connection, session);
		task.payload = command;
		task.bind(timeout, callback);
		return executor.enqueue(task, sync, 0);
	}

	/**
	 * level is the number of times a timed-out task may be sent again.
	 */
	public final boolean submit(PrefetchBuffer connection, PlaybackSession session,
			Object command, long delay, int timeout, Attributes2 callback, byte level) {
		SocketSessionTask task = new SocketSessionTask(connection, session);
		task.payload = command;
		task.levelBits = (byte) ((level & 0xF) << 4);
		task.setDeadline(delay, TimeUnit.MILLISECONDS);
		task.bind(timeout, callback);
		return executor.enqueue(task, false, 0);
	}

	/**
	 * Runs the connection's own task of the given type (IoTaskFactory), e.g. 8 closes it.
	 */
	public final boolean postCommand(PrefetchBuffer connection, int type, boolean sync,
			long delay) {
		AbstractRequest task = IoTaskFactory.createPrefetchedTask(connection, type);
		if (task == null) {
			return false;
		}
		task.setDeadline(delay, TimeUnit.MILLISECONDS);
		return executor.enqueue(task, sync, 0);
	}
}
