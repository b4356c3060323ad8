/*
 * Service-side listener that, on any data, submits an AutoUpdateCancelTask at this listener's
 * itemId; the data itself is ignored. handleEvent claims only events whose getRetryCount is
 * 131137, and handleFailure claims none, so failures are left unhandled here.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

public final class CancelAutoUpdateAction extends ServiceListener {

	public CancelAutoUpdateAction(KernelService kernelService) {
		super(kernelService);
	}

	@Override
	public final void handleData(Object data) {
		AppLog.logFatal("!!!!!!!!!取消更新!!!!!!!!!! SetAutoUpdateInfoTask start");
		((KernelService) service).taskExecutor.submitAt(new AutoUpdateCancelTask(service), itemId);
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case 131137: {
			return true;
		}
		}
		return false;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event,
			TaskExecutor eventListener) {
		event.getRetryCount();
		return false;
	}

	@Override
	public final void register() {
	}

}
