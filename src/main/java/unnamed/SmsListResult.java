/*
 * Reports the delete outcome of SmsListRequest and the look-up keys it could not delete, under
 * code 131180.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 消息列表
 * @see SmsListRequest
 */
public final class SmsListResult extends TaskResult {
	public static final int TASK_CODE = CODE_131180;
	public boolean success;
	public ArrayList failedKeys;
	final SmsListRequest owner;

	public SmsListResult(final SmsListRequest owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}
	@Override
	public final void refreshContent() {
		super.refreshContent();
	}
}
