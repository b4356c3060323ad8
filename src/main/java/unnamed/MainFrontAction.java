/*
 * onData turns a Bundle into an SmsDeleteTask, copies user_id and message_id onto it and enqueues
 * it under itemId; message_id is read as an int and stored as text. A MainFrontResult event with
 * code 131131 becomes message 282 with the result's ok flag and arg1 1. Failures with that code
 * are claimed and dropped.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

/**
 * <p>标题：首页动作</p>
 * <p>描述：处理与首页相关的用户操作</p>
 * 
 */
public final class MainFrontAction extends ListenerTask {
	/** 聊天记录相关辅助对象 **/
	MessageHistoryDao2 viewHelper ;
	/** 分组缓存帮助 **/
	ClusterGroupStore cacheHelper;
	/** 列表辅助对象 **/
	ClusterContactStore listHelper;
	
	/**
	 * 构造函数
	 * 
	 * @param kernel (required) 任务所属容器
	 * 
	 * @see #kernel
	 * 
	 */
	private MainFrontAction(MainFrontActivity kernel) {
		super(kernel);
		viewHelper = new MessageHistoryDao2(kernel);
		cacheHelper = new ClusterGroupStore(kernel);
	}

	@Override
	public final void registerHandlers() {
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
		boolean result = true;

		switch (state.getRetryCount()) {
			// Claimed with true but nothing is reported.
			case MainFrontResult.CODE: {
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
	public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
		boolean result = true;

		switch (state.getRetryCount()) {
			case MainFrontResult.CODE: {
				MainFrontResult temp = (MainFrontResult)state;
				
				Bundle bundle = new Bundle();
				bundle.putBoolean("ok", temp.ok);
				Message msg = new Message();
				msg.what = 282;
				msg.setData(bundle);
				msg.arg1 = 1;
				((MainFrontActivity)kernel).getHandler().sendMessage(msg);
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
	public final void onData(Object object) {
		if(object instanceof Bundle){
			Bundle bundle = (Bundle) object;
			SmsDeleteTask task = new SmsDeleteTask(this,bundle);
			String userid = bundle.getString("user_id");
			// getInt returns 0 when message_id is missing, so the task then gets "0".
			int msg = bundle.getInt("message_id");
			task.userId = userid;
			task.messageId = String.valueOf(msg);
			((MainFrontActivity)kernel).taskExecutor.enqueue(task, true,itemId);
		}
	}
}
