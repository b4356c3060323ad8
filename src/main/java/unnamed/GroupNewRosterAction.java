/*
 * Reacts only to incoming events, since handleData does nothing. A code 92 roster event with
 * contacts starts GroupJoinTask2, and that task's result, code 65586, is reported to the
 * application as result 82 with ok set to true.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GroupNewRosterAction extends ServiceListener {

	public GroupNewRosterAction(KernelService service) {
		super(service);
	}

	@Override
	public void register() {
		((KernelService) this.service).eventBus.putResponse(92, this);
	}

	@Override
	public void handleData(Object data) {
	}

	@Override
	public boolean handleEvent(AsyncTaskState request, TaskExecutor connector) {
		switch (request.getRetryCount()) {
		case 92:
			GmNewRosterEvent event = (GmNewRosterEvent) request;
			AppLog.logWarn("GmNewRosterIntoAction:"+event);
			// An event with null or empty contacts is still claimed by returning true, but it
			// starts no task.
			if(event.roster.contacts != null && event.roster.contacts.size() > 0) {
				GroupJoinTask2 joinTask2 = new GroupJoinTask2(((KernelService) service), event);
				service.taskExecutor.submitAt(joinTask2, itemId);
			}
			return true;
		case 65586:
			GroupJoinCallback result = (GroupJoinCallback) request;
			Bundle data = new Bundle();
			data.putBoolean("ok", true);
			data.putString("gid", result.groupId);
			// Under "type" this result carries result.userId, where GroupInfoAction puts an owner
			// value.
			data.putString("type", result.userId);
			service.sendResult(82, data);
			return true;
		}
		return false;
	}

	@Override
	public boolean handleFailure(AsyncTaskState response, TaskExecutor connector) {
		return false;
	}
	
}
