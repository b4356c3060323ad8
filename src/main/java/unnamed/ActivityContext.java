package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's activities. Holds the UI-side TaskExecutor: the pages' tasks run on it, and
 * the ListenerTasks register with it to receive the results of those tasks.
 */
public abstract class ActivityContext extends Activity {
	public final TaskExecutor taskExecutor = new TaskExecutor();
	protected ServiceDelegate serviceDelegate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taskExecutor.worker.start();
	}

	@Override
	protected void onDestroy() {
		taskExecutor.worker.running = false;
		taskExecutor.worker.interrupt();
		super.onDestroy();
	}
}
