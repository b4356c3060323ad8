/*
 * Delayed task that drains the service's pending bundles and sends them as one broadcast, so many
 * IPC requests go out together. Each run first clears the service's sending flag, and it stamps
 * the send time after each broadcast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.tgx.tina.android.ipc.framework.BaseService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class BundleSender extends DelayedTask {
	public static final int PRIORITY = -8193;
	final BaseService service;

	// the delay argument is ignored; a fixed delay of 200 is used
	public BundleSender(final BaseService service, final long delay,
			final TimeUnit unit) {
		super(200L, unit);
		this.service = service;
	}

	@Override
	public final int getRetryCount() {
		return PRIORITY;
	}

	@Override
	// 异步完成，批量提交IPC请求
	protected final boolean isReady() {
		// Spins until the sending flag is false, clearing it itself if it was true.
		while (BaseService.getSending(this.service).get()
				&& !BaseService.getSending(this.service).compareAndSet(true, false)) {
		}
		if (!BaseService.getPendingQueue(this.service).isEmpty()) {
			ArrayList<Bundle> queue = new ArrayList<>(BaseService.getPendingQueue(this.service)
					.size());
			Bundle tmp;
			// Items are copied and removed one by one, so the queue is left empty after the loop.
			for (Iterator<Bundle> iter = BaseService.getPendingQueue(service).iterator(); iter
					.hasNext();) {
				tmp = iter.next();
				queue.add(tmp);
				iter.remove();
			}
			Intent req = new Intent(BaseService.getBroadcastAction(this.service));
			req.putParcelableArrayListExtra("bundle", queue);
			service.sendBroadcast(req, service.getBroadcastPermission());
			BaseService.setLastSendTime(this.service, System.currentTimeMillis());
		}
		return true;
	}
}
