/*
 * Requests a page of IM history. The fields ecp_account, type, vol, page, start and flag are read
 * from a Bundle into a FetchImHistoryRequest, submitted either at once (handleData) or after a
 * delay in seconds (doRequest). The bundle waits in LoginState.pendingRequests under 55. Response
 * 141 marks it with ok and code, then either starts HistoryMessageTask or reports the failure.
 * Completion of that task (65612) reports the task's args under 55.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class PageQueryHandler extends ServiceListener {

	public PageQueryHandler(KernelService b) {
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
		// The account value is read here but not passed to the request.
		String account = b.getString("account");
		String ecp_account = b.getString("ecp_account");
		String type = b.getString("type");
		String vol = b.getString("vol");
		String page = b.getString("page");
		String start = b.getString("start");
		String flag = b.getString("flag");

		LoginState.pendingRequests.put(55, b);

		FetchImHistoryRequest task = new FetchImHistoryRequest(ecp_account, type, vol, page,
				start, flag);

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
		String ecp_account = b.getString("ecp_account");
		String type = b.getString("type");
		String vol = b.getString("vol");
		String page = b.getString("page");
		String start = b.getString("start");
		String flag = b.getString("flag");

		LoginState.pendingRequests.put(55, b);

		FetchImHistoryRequest task = new FetchImHistoryRequest(ecp_account, type, vol, page,
				start, flag);

		((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, task);
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor sender) {
		boolean isDispatched = false;
		switch (event.getRetryCount()) {
		case 141: {
			isDispatched = true;
			FetchImHistoryRequest res = (FetchImHistoryRequest) event;
			// The most recently stored bundle under 55 is the one annotated. It must be present,
			// or the next line throws.
			Bundle b = (Bundle) LoginState.pendingRequests.get(55);
			b.putBoolean("ok", res.success);
			b.putString("code", res.errorCode);
			if (res.success)
				((KernelService) service).taskExecutor.submitAt(
						new HistoryMessageTask((KernelService) service, res, b), itemId);
			else
				((KernelService) service).sendResult(55, b);
			break;
		}
		case 65612: {
			isDispatched = true;
			HistoryMessageTaskResult res = (HistoryMessageTaskResult) event;
			// The args bundle carried by HistoryMessageTask becomes the result payload.
			Bundle b = res.args;
			((KernelService) service).sendResult(55, b);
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
		((KernelService) service).eventBus.putResponse(141, this);
	}

}
