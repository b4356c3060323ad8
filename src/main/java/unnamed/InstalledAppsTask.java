/*
 * Reads the digital plugin list from AppTable. For each entry not tagged have_update or
 * downloading, it asks the PackageManager whether that package is installed; installed entries get
 * the installed tag both in memory and in AppTable through updateTagByPack. The refreshed list is
 * then submitted in an InstalledAppsResult at WAKE_UP priority.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public final class InstalledAppsTask extends Task {
	public InstalledAppsTask(Context context) {
		super(0);
		this.context = context;
		store = new AppTable(context);
	}

	private ArrayList installedApps = null;

	/**
	 * getPackageInfo throws NameNotFoundException for an unknown package, and that exception is
	 * mapped to false.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageInfo packageInfo;
		try {
			packageInfo = this.context.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		return packageInfo != null;
	}

	private Context context;

	@Override
	public final void onResume() {
		this.wakeable = true;
		super.onResume();
	}

	@Override
	public final void execute() {
		installedApps = this.store.getDigitalPluginList();
		for (MessageRecord app : (ArrayList<MessageRecord>) installedApps) {
			System.out.println("FANG WEI APP NAME = " + app.sender);
			// Entries mid-update or mid-download keep their tag. This pass only raises tags to
			// installed and never lowers a tag when a package is missing.
			if (!DownloadState.have_update.getValue().equals(app.remark)
					&& !DownloadState.downloading.getValue().equals(app.remark)) {				
				if (isPackageInstalled(app.title)) {
					app.remark = DownloadState.installed.getValue();
					this.store.updateTagByPack(app.title,
							DownloadState.installed.getValue());
				}
			}

		}
		InstalledAppsResult result = new InstalledAppsResult(this,
				installedApps);
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final int getRetryCount() {
		return 0;
	}

	public static final int TASK_CODE = -131121;
	private AppTable store;
}
