package unnamed;

import com.quavivex.android.ecp.MainFrontActivity;

/**
 * The dial page's phone status query (case 297): for the bundle's "account" and "phone", the
 * contact the phone now belongs to. The activity's contact id presenter (QueryIdHandler) runs it
 * and hands the dial page the answer as 128.
 */
public final class PhonePresenter extends ListenerTask {

	public PhonePresenter(MainFrontActivity kernel) {
		super(kernel);
	}

	@Override
	public final void onData(Object data) {
		((MainFrontActivity) kernel).updatePresenter.onData(data);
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
