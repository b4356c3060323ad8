/*
 * Reports the outcome of a call record insert by logging success or failure when a
 * CallRecordResult arrives and subType is 232. onData starts no work for any subType, and
 * handleFailure always returns false.
 */
package unnamed;

/**
 * 通话记录虚工作单元
 * 
 */
public final class CallRecordAction extends ListenerTask {

	int subType;
	CallDetailDao recordStore;

	private CallRecordAction(ActivityContext activity, int subType) {
		super(activity);
		this.subType = subType;
		this.recordStore = new CallDetailDao(activity);
	}

	@Override
	public void onData(Object userObject) {
		switch (subType) {
			case 232:
				break;
		}
	}

	@Override
	public boolean handleFailure(AsyncTaskState message, TaskExecutor senderQueue) {
		boolean success = false;

		return success;
	}

	@Override
	public boolean handleEvent(AsyncTaskState message, TaskExecutor senderQueue) {
		boolean success = false;
		switch (message.getRetryCount()) {
			// Any CallRecordResult counts as handled, even when subType is not 232 and nothing is
			// logged.
			case CallRecordResult.TYPE_CODE:
				success = true;
				switch (subType) {
					case 232:
						if (((CallRecordResult) message).inserted) {
							AppLog.logAlert("插入ctc通话记录成功");
						} else {
							AppLog.logAlert("插入ctc通话记录失败");
						}
						break;
				}
				break;
		}
		return success;
	}

	@Override
	public void registerHandlers() {

	}

}
