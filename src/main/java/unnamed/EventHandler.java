package unnamed;

/**
 * The timeout owner of a request task (Task.bind): told when the task's time is up (onTick) and
 * when the task is let go without an answer (detach).
 */
public abstract class EventHandler implements Attributes2 {

	public abstract void onTimeout(Task task);

	public abstract void onInvalid(Task task);

	@Override
	public boolean isAttached() {
		return true;
	}

	@Override
	public void detach(Task task) {
		onInvalid(task);
	}

	/**
	 * The scheduler's tick for a task whose timeout has run out.
	 */
	@Override
	public boolean onTick(long time, Task task) {
		onTimeout(task);
		return true;
	}

	@Override
	public void onEvent(Task task) {
	}

	@Override
	public long onProgress(long time, Task task) {
		return 0L;
	}
}
