package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.MainFrontActivity;

/**
 * The dial page's phone status query (case 297): the bundle's "account" and "phone" go to the
 * service under the same number (PhoneQueryHandler asks the server whose account the phone is),
 * and the activity's contact id presenter (QueryIdHandler) hands the dial page the contact the
 * phone now belongs to as 128.
 */
public final class PhonePresenter extends ListenerTask {

	public PhonePresenter(MainFrontActivity kernel) {
		super(kernel);
	}

	@Override
	public final void onData(Object data) {
		((MainFrontActivity) kernel).dispatchMessage(297, (Bundle) data);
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
