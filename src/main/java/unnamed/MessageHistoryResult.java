/*
 * Carries the history rows and the command code from MessageHistoryTask to its handler under code
 * 0x00020008 (131080).
 */
package unnamed;

import java.util.ArrayList;

final class MessageHistoryResult extends TaskResult {
	
	public static final int MSG_TYPE = 0x00020008;
	
	ArrayList msgList;
	
	int cmd;

	@Override
	public final int getRetryCount() {
		return MessageHistoryResult.MSG_TYPE;
	}

	@Override
	public final void refreshContent() {
		// Drops the row list before the base refresh; cmd is kept.
		msgList = null;
		super.refreshContent();
	}
}
