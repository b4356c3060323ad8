package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

/**
 * The dial page's phone status query: whether the phone just stored is a registered ECP phone of
 * the account (AccountPhoneQueryTask). A hit goes back to the page as 128 with the contact's id.
 */
public final class PhonePresenter extends ListenerTask {

	public PhonePresenter(MainFrontActivity kernel) {
		super(kernel);
	}

	/**
	 * Takes a bundle with "account" and "phone".
	 */
	@Override
	public final void onData(Object data) {
		if (data instanceof Bundle) {
			((MainFrontActivity) kernel).taskExecutor.enqueue(
					new AccountPhoneQueryTask((MainFrontActivity) kernel, (Bundle) data), true, itemId);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
		switch (state.getRetryCount()) {
		case AccountPhoneQueryResult.ACCOUNT_PHONE_RESULT_TYPE: {
			FileInfo phoneRecord = ((AccountPhoneQueryResult) state).accountInfo;
			Message msg = Message.obtain();
			msg.what = 128;
			// type holds the contact id; no record leaves obj null (id 0)
			if (phoneRecord != null) {
				msg.obj = Integer.valueOf(phoneRecord.type);
			}
			((MainFrontActivity) kernel).handler.sendMessage(msg);
			return true;
		}
		default:
			return false;
		}
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
		return false;
	}

	@Override
	public final void registerHandlers() {
	}
}
