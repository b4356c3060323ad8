/*
 * A delayed task whose readiness check picks the service's next step. It is ready at once when a
 * timer is pending or there is no notice. Otherwise it starts an update and is ready if none has
 * happened, or resubmits the business core and reports not ready.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

public final class KernelRetryTask extends DelayedTask {
	public static final int ERROR_CODE = -8196;
	final KernelService service;

	public KernelRetryTask(KernelService service, int time) {
		super(time);
		this.service = service;
	}

	@Override
	public final int getRetryCount() {
		return ERROR_CODE;
	}

	@Override
	protected final boolean isReady() {
		boolean isReady = false;
		boolean isLogin = !timerPending && LoginState.hasNotice;
		if (!isLogin) {
			isReady = true;
		} else if (!LoginState.hasUpdate) {
			service.startUpdate();
			isReady = true;
		} else {
			service.businessCore.submit(service.connection, service.serviceHandler, NetworkOptions.defaultOptions(), false, 20, service.retryPolicy);
		}
		return isReady;
	}
}
