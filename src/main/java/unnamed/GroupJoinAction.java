/*
 * Handles requests to join a group. handleData submits a GmJoinEvent built from the caller's
 * Bundle. A code 97 event becomes an unread system Message_History that MessageCleanupTask
 * processes on the task executor. That task's result returns as code 65561 and is forwarded to the
 * application as result 86, while code 96 is only logged and claimed.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.Date;

import logic.extenal.android.bean.Message_History;

public final class GroupJoinAction extends ServiceListener {

	public GroupJoinAction(KernelService service) {
		super(service);
	}

	@Override
	public void register() {
		((KernelService) this.service).eventBus.putResponse(97, this);
	}

	@Override
	public void handleData(Object data) {
		if(!LoginState.hasUpdate){
			return;
		}

		if (data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			// GmJoinEvent takes these values as gname, rosterid, dispname, gid, an order that
			// differs from the order of the reads here.
			String gid = bundle.getString("gid");
			String gname = bundle.getString("gname");
			String rosterid = bundle.getString("rosterid");
			String dispname = bundle.getString("dispname");
			((KernelService) this.service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler, new GmJoinEvent(gname,rosterid,dispname,gid));
		}
	}

	@Override
	public boolean handleEvent(AsyncTaskState request, TaskExecutor connector) {
		switch (request.getRetryCount()) {
		case 97:
			AppLog.logDebug("dddd", "---------ECP_GmJoin-----------");
			// Without a login bundle or a non-empty account, the event is still claimed but no
			// message is stored.
			if(LoginState.getLoginBundle() != null) {
				String myid = LoginState.getLoginBundle().getString("account");
				if(StringUtils.isNotEmpty(myid)) {
					GmJoinEvent event = (GmJoinEvent)request;
					Message_History message = new Message_History();
					message.toId = myid;
					// fromName gets a fresh random id, so each join event yields its own record.
					message.fromName = IdGenerator.randomUuidNoDashes();
					message.fileName = MessageSource.system.getValue();
					message.date = new Date();
					message.localPath = event.groupId;
					message.remotePath = event.name;
					message.thumbPath = ChatType.I.getValue();
					message.durationText = event.rosterId;
					message.sender = event.dispName;
					message.location = event.dispName + "申请加入：" + event.name + " 群，是否同意？";
					message.description = MessageState.unreaded.getValue();
					service.taskExecutor.submitAt(new MessageCleanupTask(((KernelService) service), message), itemId);
				}
			}
			
			return true;
		case 96:
			AppLog.logDebug("dddd", "---------ECP_AddIntoGm-----------");
			return true;
		case 65561:
			MessageCleanupResult result0 = (MessageCleanupResult) request;
			Bundle data = new Bundle();
			data.putBoolean("ok", result0.deleted);
			// "message_id" carries the task's count field, and "ok" carries its deleted flag.
			data.putInt("message_id", result0.count);
			service.sendResult(86, data);
			return true;
		}
		return false;
	}

	@Override
	public boolean handleFailure(AsyncTaskState response, TaskExecutor connector) {
		return false;
	}
}
