/*
 * Handles code 147 by starting a QuitGroupTask for the event's group and user ids. It then
 * forwards that task's result, code 65589, to the application as result 82, passing the task's own
 * Bundle unchanged.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

public final class KickEventAction extends ServiceListener {

	public KickEventAction(KernelService service) {
		super(service);
	}

	@Override
	public void register() {
		((KernelService) this.service).eventBus.putResponse(147, this);
	}

	/**
	 * Nothing is sent from here; this listener only reacts to incoming events.
	 */
	@Override
	public void handleData(Object data) {

	}

	@Override
	public boolean handleEvent(AsyncTaskState request, TaskExecutor connector) {
		switch (request.getRetryCount()) {
		case 147:
			GroupUserEvent gue = (GroupUserEvent) request;
			AppLog.logWarn("KickEventAction:"+gue.gid+" "+gue.uid);
			QuitGroupTask task = new QuitGroupTask(((KernelService) service), gue.gid, gue.uid);
			service.taskExecutor.submitAt(task, itemId);
			return true;
		case 65589:
			QuitGroupResult cg = (QuitGroupResult) request;
			service.sendResult(82, cg.data);
			return true;
		}

		return false;
	}
	
	@Override
	public boolean handleFailure(AsyncTaskState response,
			TaskExecutor connector) {
		return false;
	}
}
