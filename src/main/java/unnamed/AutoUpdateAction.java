/*
 * Turns an incoming Bundle into a DefaultChooseTask that carries the chosen option, and submits it
 * under this listener's itemId; both handler methods return false, so no event is claimed here.
 */
package unnamed;

import android.os.Bundle;

/**
 * <p>标题：自动更新动作</p>
 * <p>描述：用于封装并处理与自动更新相关的事件</p>
 * 
 */
public final class AutoUpdateAction extends ListenerTask {

	
	/**
	 * 构造函数
	 * 
	 * @param kernel (required) 任务所属容器
	 * 
	 * @see #kernel
	 */
	private AutoUpdateAction(ActivityContext kernel) {
		super(kernel);
	}

	
	@Override
	public final void registerHandlers() {

	}

	
	@Override
	public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
		return false;
	}

	
	@Override
	public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
		return false;
	}


	@Override
	public final void onData(Object object) {
		if(object instanceof Bundle){
			// getInt gives 0 when the key is missing, so such a Bundle still submits a task with
			// 0.
			int select = ((Bundle)object).getInt("ECP_autoupdate_choose_s");
			kernel.taskExecutor.submitAt(new DefaultChooseTask(kernel,select),itemId);
		}
	}
	
}
