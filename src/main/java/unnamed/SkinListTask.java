/*
 * Builds the skin picker list. It reads the face plugins from AppTable, checks each entry's remark
 * tag against the download folder and the user's current skin, puts a default skin entry first and
 * keeps only the entries with status 1. The current skin comes from SkinManager for the logged-in
 * account and is parsed into an id that is compared with each app.id.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

public final class SkinListTask extends Task {
	public SkinListTask(Context context) {
		super(TASK_CODE);
		store = new AppTable(context);
		this.context = context;
	}

	private AppTable store;
	private ArrayList installedApps = null;
	private Context context;

	@Override
	public final void onResume() {
		this.wakeable = true;
		super.onResume();
	}

	@Override
	public final void execute() {
		installedApps = this.store.getFacePluginList();
		ArrayList skinList = new ArrayList();
		int skinIndex = -1;

		// Without an account the lookup is skipped and skinIndex stays -1.
		if (LoginState.getLoginBundle().getString("account") != null) {
			String crtSkin = SkinManager.getInstance(
					context,
					LoginState.getLoginBundle().getString("account"))
					.getCurrentSkin();
			if (crtSkin != null && !StringUtils.isEmpty(crtSkin)) {
				try {
					skinIndex = Integer.valueOf(crtSkin);
				} catch (NumberFormatException e) {
					skinIndex = -2;
				}
			}
		}
		boolean flag_used = false;
		for (MessageRecord app : (ArrayList<MessageRecord>) installedApps) {
			System.out.println("FANG WEI APP NAME = " + app.sender);

			// A notdownload entry whose file is now in the download folder is raised to uninstall,
			// so the next check treats it as a downloaded skin.
			if (DownloadState.notdownload.getValue().equals(app.remark)) {
				String filePath = CommonUtils.sdcardDir + "/download"
						+ File.separator
						+ CommonUtils.getFileNameFromPath(app.url);
				File file = new File(filePath);
				if (file.exists()) {
					app.remark = DownloadState.uninstall.getValue();
				}
			}

			if (DownloadState.uninstall.getValue().equals(app.remark)
					|| DownloadState.installed.getValue().equals(app.remark)
					|| DownloadState.used.getValue().equals(app.remark)) {
				// 查看文件是否存在
				String filePath = CommonUtils.sdcardDir + "/download"
						+ File.separator
						+ CommonUtils.getFileNameFromPath(app.url);
				File file = new File(filePath);
				// For the downloaded tags, a missing file resets the tag to notdownload both in
				// memory and in AppTable.
				if (!file.exists()) {
					// 文件不存在
					app.remark = DownloadState.notdownload.getValue();
					this.store.updateTagById(app.id,
							DownloadState.notdownload.getValue());
				} else {

					// used is kept only for the entry whose id equals skinIndex, and that entry
					// becomes used. For example, with skinIndex 3, entry 3 (uninstall) and entry 5
					// (used), both files present, the result is 3 used and 5 uninstall.
					if (DownloadState.used.getValue().equals(app.remark)) {
						if (skinIndex != app.id) {
							app.remark = DownloadState.uninstall.getValue();
						}
					}

					if (skinIndex == app.id) {
						if (!DownloadState.notdownload.getValue().equals(
								app.remark)) {
							app.remark = DownloadState.used.getValue();
						}
					}

				}

				if (DownloadState.used.getValue().equals(app.remark)) {

					flag_used = true;
				}
			}
		}

		// A setting that failed to parse counts as some skin in use, so the default is not marked
		// used.
		if (skinIndex == -2) {
			flag_used = true;
		}

		MessageRecord defaultSkin = new MessageRecord();
		defaultSkin.id = -1;
		defaultSkin.sender = "com.android.ecp.yllh.skin.default";
		defaultSkin.status = 1;
		defaultSkin.title = "com.android.ecp.yllh.skin.default";

		// The default is marked used when no skin is set or when no listed entry ended up used.
		// For example, skinIndex 7 with no entry 7 leaves flag_used false, so the default becomes
		// used.
		if (skinIndex != -1 && flag_used) {
			defaultSkin.remark = DownloadState.uninstall.getValue();
		} else {
			defaultSkin.remark = DownloadState.used.getValue();
		}
		skinList.add(defaultSkin);

		for (MessageRecord app : (ArrayList<MessageRecord>) installedApps) {
			// Entries with any other status are left out of the result, although the loop above
			// still updated their tags.
			if (app.status == 1) {
				skinList.add(app);
			}
		}

		SkinListResult result = new SkinListResult(this, skinList, skinIndex);
		submit(result, Priority.WAKE_UP);
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}

	public static final int TASK_CODE = -131153;
}
