/*
 * Carries the plugin list built by InstalledAppsTask, with its remark tags already refreshed,
 * under TYPE_CODE 131121.
 */
package unnamed;

import java.util.ArrayList;

public final class InstalledAppsResult extends TaskResult {
	final InstalledAppsTask owner;
	public ArrayList apps;

	public InstalledAppsResult(InstalledAppsTask owner, ArrayList list) {
		this.owner = owner;
		this.apps = list;
	}

	@Override
	public final int getRetryCount() {
		return TYPE_CODE;
	}

	public static final int TYPE_CODE = 131121;
}
