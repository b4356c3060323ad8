/*
 * Reads the stored auto-update settings from ConfigDao, decides whether to offer an update and
 * submits an UpdateCheckResult at wake-up priority. An update is offered when the stored version
 * is non-empty, is not "0" and differs from the running version name, and either more-choice mode
 * is on or propnum is not 1. The bundle then carries the download URI, title, package name and
 * type "1" that AppDownloadManager's command 82 reads.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * 检查更新任务
 */
public final class UpdateCheckTask extends Task {

	ConfigDao prefs;
	boolean morechoiceupdate;

	public UpdateCheckTask(Context context, boolean morechoice) {
		super(0);
		this.prefs = new ConfigDao(context);
		this.morechoiceupdate = morechoice;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void execute() {
		UpdateCheckResult result = new UpdateCheckResult(this);

		String newVersion = prefs.getConfigValue(PreferenceKey.auto_update_version);
		// parseInt throws NumberFormatException when the stored propnum is null or not a decimal
		// integer, so execute ends before submitting anything.
		int propnum = Integer.parseInt(prefs.getConfigValue(PreferenceKey.auto_update_propnum));
		
		AppLog.logFatal("++++++++++++++检查更新 task++++++version++++++" + newVersion);
		
		if (StringUtils.isNotEmpty(newVersion) && !"0".equals(newVersion)
				&& !ClientInfo.getVersionName().equals(newVersion)) {
				// If the version differs but neither condition holds, updateAvailable stays false
				// and updateParams stays null. For example, morechoice false and propnum 1 give no
				// bundle, while the no-new-version branch below supplies one.
				if (morechoiceupdate || propnum != 1) {
					Bundle bundle = new Bundle();
					result.updateAvailable = true;
					bundle.putString("download",
							prefs.getConfigValue(PreferenceKey.auto_update_url));
					bundle.putString("update_version", newVersion);
					bundle.putString("update_version_notice", prefs
							.getConfigValue(PreferenceKey.auto_update_notice_before));
					bundle.putString("is_compel_update", prefs
							.getConfigValue(PreferenceKey.auto_update_compel));
					// Type "1" selects DownloadStatusListener's branch that installs the file
					// directly on success.
					bundle.putString("download_type", "1");
					bundle.putString("packname", prefs.getConfigValue(PreferenceKey.auto_update_packname));
					bundle.putString("title", prefs
							.getConfigValue(PreferenceKey.auto_update_dl_filename));
					bundle.putBoolean("morechoiceupdate",
							morechoiceupdate);
					// This parses the choice saved by DefaultChooseTask and throws the same way
					// when it is absent or not a number.
					bundle.putInt(
							"ECP_autoupdate_choose_s",
							Integer.parseInt(prefs
									.getConfigValue(PreferenceKey.auto_update_default_choose)));
					result.updateParams = bundle;
				}
		} else {
			result.updateAvailable = false;
			result.updateParams = new Bundle();
			result.updateParams.putBoolean("morechoiceupdate",
					morechoiceupdate);
		}
		submit(result, Priority.WAKE_UP);

	}

	public static final int TASK_ID = 0xFFFDFFBE;
}
