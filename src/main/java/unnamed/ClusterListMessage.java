/*
 * Result carrier from ClusterListLoadTask back to ClusterListTask, holding the group id and member
 * list; its type is the positive counterpart of the task's.
 */
package unnamed;

import java.util.ArrayList;

final class ClusterListMessage extends TaskResult {
	public static final int TYPE = 0x20023;
	final ClusterListTask owner;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	ClusterListMessage(ClusterListTask owner) {
		this.owner = owner;
	}

	String groupId;
	ArrayList members;

	@Override
	public final void refreshContent() {
		// Refresh clears members only; groupId is kept.
		members = null;
		super.refreshContent();
	}
}
