/*
 * Service-side listener that marks a message read. handleData parks the request Bundle in
 * LoginState.pendingRequests under key 125, the same key ChangeSessionUserAction uses, and queues
 * a MarkReadTask with it; handleEvent retrieves the Bundle, sets "ok" from the session flag,
 * returns it through sendResult with 125 and removes the entry. The history flag is only logged.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class MarkReadAction extends ServiceListener {

	public MarkReadAction(KernelService kernelService) {
		super(kernelService);
	}

	@Override
	public final void handleData(Object data) {
		if (data instanceof Bundle) {
			Bundle b = (Bundle) data;
			LoginState.pendingRequests.put(125, b);
			((KernelService) service).taskExecutor.enqueue(
					new MarkReadTask(this, b), false, itemId);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
			case MarkReadResult.TYPE_ID:
				MarkReadResult ret = (MarkReadResult) event;
				Bundle b = (Bundle) LoginState.pendingRequests
						.get(125);
				b.putBoolean("ok", ret.sessionReadOk);
				AppLog.logError("Service修改历史已读是否成功？" + ret.historyReadOk);
				AppLog.logError("Service修改会话已读是否成功？" + ret.sessionReadOk);
				((KernelService) service).sendResult(
						125, b);
				LoginState.pendingRequests
						.delete(125);
				return true;
		}
		return false;
	}

	@Override
	public final void register() {
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event,
	                             TaskExecutor eventListener) {
		return false;
	}
}
