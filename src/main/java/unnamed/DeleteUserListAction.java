/*
 * Removes a stored user account through UserDao. init must run first: it creates the DAO, stores
 * the account and sets the mode to 24, and DeleteUserListTask reads all three from this action.
 * onData enqueues that task. The DeleteUserListResult event becomes a message to
 * LoginManualActivity whose what is the mode and whose obj is the Boolean outcome.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.LoginManualActivity;

public final class DeleteUserListAction extends ListenerTask {
	int state;
	UserDao helper;
	String account;
	
	public DeleteUserListAction(ActivityContext kernel) {
		super(kernel);
	}
	
	public final void init(int code,String account) {
		helper=new UserDao(kernel);
		// 24 is the only mode that both this action and the task act on.
		state=24;
		this.account=account;
	}
	

	@Override
	public final void onData(Object object) {
		Task task=new DeleteUserListTask(this);
		kernel.taskExecutor.enqueue(task, true,itemId);
    }
    
	@Override
	public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
		boolean result = true;

		switch (state.getRetryCount()) {
			
			
			// Failures of the task are claimed by returning true but otherwise ignored.
			case DeleteUserListTask.CODE: {
				break;
			}

			default: {
				result = false;
				break;
			}
		}

		return result;
	}


	@Override
	public final void registerHandlers() {

	}


	@Override
	public final boolean handleEvent(AsyncTaskState statel,
			TaskExecutor executor) {
		boolean result = true;

		switch (statel.getRetryCount()) {
			case DeleteUserListResult.CODE: { 
				Message message =new Message();
				DeleteUserListResult state =(DeleteUserListResult) statel;
				// For any mode other than 24, the message is still sent, with what 0 and obj null.
				switch (this.state) {
					case 24: {
						message.what=this.state;
						message.obj=state.success;
						if ((Boolean) message.obj) {
							AppLog.logWtf("删除用户列表成功");
						} else {
							AppLog.logWtf("删除用户列表失败");
						}
						break;
					}
				}
				
				((LoginManualActivity)kernel).handler.sendMessage(message);
				break;
			}

			default: {
				result = false;
				break;
			}
		}

		return result;
	}


}
