/*
 * Listens for event 129 and reads the content, event type, name, type and sender of each
 * EventNotice. handleData ignores its input, so nothing here submits a request.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

public final class SyncAction extends ServiceListener {
	public SyncAction(KernelService kernel) {
		super(kernel);
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(129, this);
	}

	@Override
	public final void handleData(Object data) {

	}

	@Override
	public final boolean handleEvent(AsyncTaskState data, TaskExecutor task) {
		boolean ok = true;
		switch (data.getRetryCount()) {
		// Any other code returns false, so this listener does not claim the event.
		case 129:
			EventNotice v = (EventNotice) data;
			v.getContent();
			v.getEventType();
			v.getName();
			v.getType();
			v.getSenderId();
			break;
		default:
			ok = false;
			break;
		}
		return ok;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState data, TaskExecutor task) {
		return false;
	}
}
