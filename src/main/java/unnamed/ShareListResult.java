/*
 * Holds a list for ShareListHandler under code 0x00020057 (131159), plus a link to that handler.
 */
package unnamed;

import java.util.ArrayList;

final class ShareListResult extends TaskResult {
	
	public static final int MSG_TYPE = 0x00020057;

	final ShareListHandler owner;

	ArrayList list;

	ShareListResult(ShareListHandler owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return ShareListResult.MSG_TYPE;
	}

	@Override
	public final void refreshContent() {
		// Clears list before the base refresh.
		list = null;
		super.refreshContent();
	}
}
