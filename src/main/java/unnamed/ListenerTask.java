/*
 * Base for listeners attached to an ActivityContext's taskExecutor. The constructor registers the
 * instance and then calls registerHandlers(). execute stores the context before running onData.
 * unregister detaches the listener by itemId, clears enabled and drops the context through
 * refreshContent. hasContent then reports true.
 */
package unnamed;

import java.util.HashMap;

public abstract class ListenerTask extends BaseItem implements
		ContentController {
	private static final HashMap instances = new HashMap();

	protected ActivityContext kernel;

	/**
	 * 构造函数。将自己添加到<code>kernel.taskExecutor</code>
	 * @param kernel
	 */
	public ListenerTask(ActivityContext kernel) {
		this(kernel, false);
	}

	/**
	 * 构造函数。将自己添加到<code>kernel.taskExecutor</code>
	 * @param kernel
	 * @param overwrite
	 */
	public ListenerTask(ActivityContext kernel, boolean overwrite) {
		this.kernel = kernel;
		// A context without a taskExecutor is rejected before any registration happens.
		if (this.kernel.taskExecutor == null)
			throw new NullPointerException();
		if (!this.kernel.taskExecutor.registerHandler(this)) {
			// A failed registration is only printed, and construction continues.
			System.err.println("add ITaskListener :" + this + " failed");
		}
		// This runs inside the base constructor, so the subclass's own field initialisers have not
		// run yet when registerHandlers executes.
		registerHandlers();
	}

	private static ListenerTask findByClass(Class c) {
		return (ListenerTask)instances.get(c.getName());
	}

	private static ListenerTask findByName(String name) {
		return (ListenerTask)instances.get(name);
	}

	/**
	 * 回调函数
	 * @param data
	 *            参数
	 */
	public abstract void onData(Object data);

	public final void execute(Object data, ActivityContext kernel) {
		this.kernel = kernel;
		onData(data);
	}

	@Override
	public void refreshContent() {
		kernel = null;
	}

	public abstract void registerHandlers();

	public final void unregister() {
		// refreshContent sets kernel to null below. A second unregister, before execute sets it
		// again, would therefore throw NullPointerException.
		kernel.taskExecutor.removeHandler(this.itemId);
		enabled = false;
		refreshContent();
	}

	@Override
	public final boolean hasContent() {
		return !enabled;
	}
}
