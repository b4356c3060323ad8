/*
 * Saves one ChatMode through the owning action's settingDao and submits the outcome as a
 * ChangeSettingResult.
 */
package unnamed;

public final class ChangeSettingTask extends Task {
	public static final int TASK_ID = -131119;

	final ChangeSettingAction owner;

	public ChangeSettingTask(ChangeSettingAction owner, String account,
			ChatMode settings) {
		super(0);
		this.owner = owner;
		this.account = account;
		settingInfo = settings;
	}

	String account;

	ChatMode settingInfo;

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void execute() {
		ChangeSettingResult ret = new ChangeSettingResult(owner);

		AppLog.logError("修改系统设置=" + settingInfo);
		// An existing row for the account means update; when getSystemSettings returns null the
		// settings are inserted instead.
		if (owner.settingDao.getSystemSettings(account) != null) {

			ret.success = owner.settingDao.updateSystemSettings(settingInfo);
		} else {
			ret.success = owner.settingDao.insertSystemSettings(settingInfo);

		}

		// The result is submitted with WAKE_UP priority in both branches.
		submit(ret, Priority.WAKE_UP);
	}
}
