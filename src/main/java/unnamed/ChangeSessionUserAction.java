/*
 * Service-side listener that updates the current session's user through SystemSettingsDao.
 * handleData parks the request Bundle in LoginState.pendingRequests under key 125 and queues a
 * ChangeSessionUserTask; handleEvent later takes that Bundle back, writes the task's success under
 * "ok" and removes the entry. Both sides use the fixed key 125, so only one request can be parked
 * there at a time.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ChangeSessionUserAction extends ServiceListener {

	SystemSettingsDao sessionDao;

	public ChangeSessionUserAction(KernelService kernelService) {
		super(kernelService);
		sessionDao = new SystemSettingsDao(kernelService);
	}

	@Override
	public final void handleData(Object data) {
		// Requests are dropped unless LoginState.hasUpdate is set and the data is a Bundle.
		if (LoginState.hasUpdate && data instanceof Bundle) {
			Bundle b = (Bundle) data;
			String userId = b.getString("account");
			String sender = b.getString("sender");
			AppLog.logError("Service接收到命令开始更改当前会话对象"+"usr_id="+userId+"  send="+sender);

			LoginState.pendingRequests.put(125, b);
			((KernelService) service).taskExecutor.enqueue(
					new ChangeSessionUserTask(this, userId, sender,null,sessionDao), false,
					itemId);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
			case ChangeSessionUserResult.TYPE_ID:
				ChangeSessionUserResult res = (ChangeSessionUserResult) event;
				Bundle b = (Bundle) LoginState.pendingRequests.get(125);
				if(b!= null && res != null){
					b.putBoolean("ok", res.success);
					AppLog.logError("Service更改当前会话对象"+"usr_id="+b.getString("account") +"  send="+b.getString("sender")+"是否成功"+res.success );

					LoginState.pendingRequests.delete(125);
				}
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
