/*
 * Loads the skin list. onData enqueues a SkinListTask, and handleEvent swaps the returned list
 * into the static SkinPickerPage.items before posting message 193 to the activity handler. Because
 * the list is static, the page reads whatever the last completed task delivered.
 */
package unnamed;

import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;

/**
 * 皮肤列表
 */
public final class AppListAction extends ListenerTask {
	public AppListAction(BaseBusinessActivity kernel) {
		super(kernel);
	}
	
	@Override
	public final void registerHandlers() {
		
	}

	@Override
	public final void onData(Object obj) {

		((BaseBusinessActivity) kernel).taskExecutor.enqueue(new SkinListTask(
				kernel), true, this.itemId);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;
		switch (task.getRetryCount()) {
		default:
			break;
		}

		return handled;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;
		switch (task.getRetryCount()) {
		case SkinListResult.TYPE_CODE:
			SkinListResult result = (SkinListResult) task;
			// The old list is cleared before the reference is replaced, so any other holder of
			// that old list object also sees it empty.
			SkinPickerPage.items.clear();
			SkinPickerPage.items = result.skins;
			Message message = new Message();
			message.what = 193;
			message.arg1 = 1;
			((BaseBusinessActivity) kernel).getHandler().sendMessage(message);
			handled = true;
			break;
		default:
			break;
		}
		return handled;
	}

}
