package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Keeps the app centre's list in step with the system: a package that is added or replaced is
 * tagged installed, a removed one not downloaded.
 */
public final class PackageHandler {
	private final AppTable store;
	private final String packageName;

	public PackageHandler(Context context, String packageName) {
		this.store = new AppTable(context);
		this.packageName = packageName;
	}

	public final void handle(String action) {
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			store.updateTagByPack(packageName, DownloadState.notdownload.getValue());
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)
				|| Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
			store.updateTagByPack(packageName, DownloadState.installed.getValue());
		}
	}
}
