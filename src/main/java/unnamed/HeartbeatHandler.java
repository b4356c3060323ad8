/*
 * Keeps the connection alive: handleData submits a LoginNotifyEvent at once, and each reply with
 * code 7 schedules the next one after LoginState.heartbeatInterval seconds. One call therefore
 * starts a repeating chain that stops once LoginState.hasUpdate is cleared.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

/** 保活反馈管理器 */
public final class HeartbeatHandler 
extends ServiceListener {

	public HeartbeatHandler(KernelService service) {
		super(service);
	}

	/**
	 * The delay is in seconds and is multiplied by 1000L as a long, so 30 becomes 30000 ms without
	 * int overflow.
	 */
	private void sendHeartbeatDelayed(Object data, int delay) {
		if (LoginState.hasUpdate) {
			((KernelService) service).businessCore.submit(
					((KernelService) service).connection,
					((KernelService) service).serviceHandler, new LoginNotifyEvent(), delay * 1000L);
		}
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {
			((KernelService) service).businessCore.submit(
					((KernelService) service).connection,
					((KernelService) service).serviceHandler, new LoginNotifyEvent());
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {

		boolean handled = true;
		switch (event.getRetryCount()) {
		case 7:
			// the next keep-alive after the interval
			sendHeartbeatDelayed(null, LoginState.heartbeatInterval);
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(7,
				this);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		return false;
	}
}
