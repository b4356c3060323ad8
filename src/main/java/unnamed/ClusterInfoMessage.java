/*
 * Result carrier from ClusterInfoLoadTask to ClusterInfoHandler, holding the command, group id,
 * member list and account-status map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

final class ClusterInfoMessage extends TaskResult {
	public static final int TYPE = 0x20024;
	int command;


	@Override
	public final int getRetryCount() {
		return TYPE;
	}


	ArrayList clusters;
	HashMap contactMap;
	String groupId;

	@Override
	public final void refreshContent() {
		// Only clusters is cleared; contactMap, groupId and command keep their values.
		clusters = null;
		super.refreshContent();
	}
}
