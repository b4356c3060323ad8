/*
 * Declares a contract for holding tasks with delays: add, cancel, reschedule or remove one task,
 * clear all of them, and ask whether any remain.
 */
package unnamed;

public abstract interface TaskScheduler {

	public abstract void clear();

	public abstract boolean offer(long delay, Task task);

	public abstract void cancel(Task task);

	public abstract long reschedule(long delay, Task task);

	public abstract void remove(Task task);

	public abstract boolean isEmpty();

}
