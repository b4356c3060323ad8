/*
 * Runs the same index-then-notify flow for ContactSelectActivity. onData builds a
 * ContactSearchIndexTask on the activity's searchPy and queues it under this listener's itemId.
 * When a result with id 131111 arrives with a positive timestamp, message 303 carrying that
 * timestamp is posted to the activity handler. A zero or negative timestamp is consumed without
 * any message, and no search is run here.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.ContactSelectActivity;

import java.util.concurrent.TimeUnit;

public final class ContactSelectQueryTask extends ListenerTask
{
	/**
	 * Built once per instance and shared by every index task this listener creates, until
	 * refreshContent drops it.
	 */
	ContactDataSource contactDataSource = new ContactDataSource(kernel);
	
	private void queryContacts(Object object, long delay, TimeUnit punit)
	{
		if (object instanceof Bundle)
		{
			Bundle bundle = (Bundle) object;
			String account = bundle.getString("account");
			long mask = bundle.getLong("mask");
			
			ContactSearchIndexTask indexTask = new ContactSearchIndexTask(
					this.kernel, this.contactDataSource, account, mask, 
					((ContactSelectActivity) this.kernel).searchPy);
			// A freshly built task that already reports done is reset through reset2 before it is
			// queued.
			if (indexTask.isDone()) 
			{
				indexTask.reset2();
			}
			
			// A positive delay schedules the task after punit.toMillis(delay) milliseconds, for
			// example 2 with SECONDS gives 2000; otherwise it is queued immediately.
			if (delay > 0)
			{
				((ContactSelectActivity) this.kernel).taskExecutor.submitAfter(
					indexTask, 
					punit.toMillis(delay), 
					this.itemId);
			}
			else
			{
				((ContactSelectActivity) this.kernel).taskExecutor.enqueue(
					indexTask, false, this.itemId);
			}
		}
	}
	
	public ContactSelectQueryTask(ContactSelectActivity activity) {
		super(activity);
	}

	@Override
	public void registerHandlers() {
	}

	@Override
	public void onData(Object object) {
		if (object instanceof Bundle)
		{
			Bundle bundle = (Bundle) object;
			String account = bundle.getString("account");
			long mask = bundle.getLong("mask");
			
			ContactSearchIndexTask indexTask = new ContactSearchIndexTask(
					this.kernel, this.contactDataSource, account, mask, 
					((ContactSelectActivity) this.kernel).searchPy);
			if (indexTask.isDone()) 
			{
				indexTask.reset2();
			}
			
			if (0 > 0)
			{
				((ContactSelectActivity) this.kernel).taskExecutor.submitAfter(indexTask, ((TimeUnit) null).toMillis(0L),
						this.itemId);
			}
			else
			{
				((ContactSelectActivity) this.kernel).taskExecutor.enqueue(indexTask, false,
						this.itemId);
			}
		}
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor executor) {
		boolean flag = true;
		
		switch (event.getRetryCount())
		{
		case 131111: 
			break;
			
		default: 
			flag = false;
			break;
		}
		
		return flag;
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
		this.contactDataSource = null;
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor executor) {
		boolean result = true;
		
		switch (event.getRetryCount())
		{
		case 131111: {
			ContactSearchIndexResult resp = (ContactSearchIndexResult) event;
			// Only a positive timestamp triggers the 303 message; Message.obtain takes an instance
			// from the shared pool.
			if (resp.timestamp > 0L)
			{
				Message msg = Message.obtain();
				msg.what = 303;
				
				msg.obj = resp.timestamp;
				((ContactSelectActivity) kernel).getHandler().sendMessage(msg);
			}
			break;
		}
		
		default: 
			result = false;
			break;
		}
		
		return result;
	}

}
