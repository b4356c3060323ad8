/*
 * A pool task keyed by code and name, for example 3-sync, that always runs on its own thread.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyedTask extends PoolTask {
	private int code;
	private String name;

	private KeyedTask(int code, String name) {
		this.code = code;
		this.name = name;
		super.key = (code + "-" + name);
	}

	@Override
	public final void onProgress(int id) {
	}

	@Override
	public final PoolTask[] getChildren() {
		ArrayList list = new ArrayList();
		// An empty array makes TaskPool.submitAll return at once, so running this task queues
		// nothing.
		return ((PoolTask[]) list.toArray(new KeyedTask[0]));
	}

	@Override
	protected final boolean isAsync() {
		return true;
	}
}
