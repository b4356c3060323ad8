/*
 * A listener that starts no work. It reads the event or failure code and ignores it, and both
 * handleEvent and handleFailure always return false, so nothing is ever reported as handled.
 */
package unnamed;

/**
 * 
 * 虚工作
 */
public final class NoopAction extends ListenerTask{
	public NoopAction(ActivityContext activity){
		super(activity);
	}

	@Override
	public void onData(Object userObject) {
		
	}

	@Override
	public boolean handleFailure(AsyncTaskState message, TaskExecutor senderQueue) {
		message.getRetryCount();
		return false;
	}

	@Override
	public boolean handleEvent(AsyncTaskState message, TaskExecutor senderQueue) {
		message.getRetryCount();
		return false;
	}

	@Override
	public void registerHandlers() {
		
	}

}
