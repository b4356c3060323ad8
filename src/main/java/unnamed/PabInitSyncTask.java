/*
 * Handles one mobile address-book sync response. When the response carries no groups and no
 * contacts, the bundle gets "finish"; if its version is also empty, the user's synPab flag is set
 * to Y through UserDao. The response's success flag and error code are then copied into the
 * bundle, and a PabInitSyncResult is submitted.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import logic.extenal.android.bean.User;

public final class PabInitSyncTask extends Task {
	public static final int TASK_CODE = -65541;

	private Bundle bundle;
	private PabMobileGet syncData;

	private UserDao userDao;

	public PabInitSyncTask(Context context, Bundle bundle, PabMobileGet data) {
		// Passes 0 rather than TASK_CODE to Task; getRetryCount still returns -65541.
		super(0);
		this.bundle = bundle;
		this.syncData = data;

		userDao = new UserDao(context);
	}

	@Override
	public int getRetryCount() {
		return TASK_CODE;
	}

	@Override
	public void execute() {
		String value = bundle.getString("account");
		AppLog.logDebug(
				"dddd",
				"user_id=" + value
						+ " PABMOBILE version="
						+ syncData.version
						+ " mPabGroupInfoList = "
						+ syncData.contacts.size()
						+ " mPabContactInfoList = "
						+ syncData.groups.size());

		// 通过返回的数据大小和值来判断这一轮同步是否结束
		int groupSize = syncData.contacts.size();
		int contactSize = syncData.groups.size();

		if (groupSize == 0 && contactSize == 0) {
			if (StringUtils.isEmpty(syncData.version)) {
				User user = new User();
				user.synPab = YesNo.Y.getValue();
				userDao.updateSyncFlags(value, user);
			}

			bundle.putBoolean("finish", true);
		}

		// success and errorCode are read only after reset() has run on the response.
		syncData.reset();
		bundle.putBoolean("ok", syncData.success);
		bundle.putString("code", syncData.errorCode);
		this.submit(new PabInitSyncResult(this,bundle), Priority.WAKE_UP);
	}

	@Override
	public void onResume() {
		wakeable = true;
		super.onResume();
	}
}
