/*
 * Fetches public IM data for an etag and ecp_account from a Bundle, either at once (handleData) or
 * after a delay given in seconds (doRequest). The bundle is stored in LoginState.pendingRequests
 * under 122. On response 143 it gets ok and code. Success hands the work to PubEtagFetchTask, and
 * completion of that task (65616) is reported under result code 122. A failure is reported at
 * once.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class EtagHandler extends ServiceListener {

	public EtagHandler(KernelService b) {
		super(b);
	}

	private void doRequest(Object data, int delaySecond) {
		if (!LoginState.hasUpdate)
			return;
		if (data == null)
			return;
		if (!(data instanceof Bundle))
			return;

		Bundle b = (Bundle) data;
		String account = b.getString("account");
		String etag = b.getString("etag");
		String ecp_account = b.getString("ecp_account");

		LoginState.pendingRequests.put(122, b);

		FetchImPubRequest task = new FetchImPubRequest(etag, ecp_account);

		((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler,
				task, delaySecond * 1000L);
	}

	@Override
	public void handleData(Object data) {
		if (!LoginState.hasUpdate)
			return;
		if (data == null)
			return;
		if (!(data instanceof Bundle))
			return;

		Bundle b = (Bundle) data;
		String account = b.getString("account");
		String etag = b.getString("etag");
		String ecp_account = b.getString("ecp_account");

		LoginState.pendingRequests.put(122, b);

		FetchImPubRequest task = new FetchImPubRequest(etag, ecp_account);

		((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, task);
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor sender) {
		boolean isDispatched = false;
		switch (event.getRetryCount()) {
		case 143: {
			isDispatched = true;
			FetchImPubRequest task = (FetchImPubRequest) event;
			// The bundle is read back by key 122, so it is the one stored by the most recent
			// handleData or doRequest call.
			Bundle b = (Bundle) LoginState.pendingRequests.get(122);
			b.putBoolean("ok", task.success);
			b.putString("code", task.errorCode);
			if (task.success) {
				((KernelService) service).taskExecutor.submitAt(
						new PubEtagFetchTask((KernelService) service, task, b), itemId);
			} else
				((KernelService) service).sendResult(122, b);
			break;
		}
		case 65616: {
			isDispatched = true;
			PubEtagFetchTaskResult res = (PubEtagFetchTaskResult) event;
			// The task's args bundle is forwarded as the final result.
			Bundle b = res.args;
			((KernelService) service).sendResult(122, b);
			break;
		}
		default:
			break;
		}
		return isDispatched;
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor sender) {
		return false;
	}

	@Override
	public void register() {

	}

}
