package unnamed;

import com.quavivex.android.ecp.MainFrontActivity;

/**
 * A presenter of MainFrontActivity that the activity only creates and releases.
 */
public final class GroupListPresenter extends ListenerTask {

	public GroupListPresenter(MainFrontActivity kernel) {
		super(kernel);
	}

	@Override
	public final void onData(Object data) {
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
		return false;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
		return false;
	}

	@Override
	public final void registerHandlers() {
	}
}
