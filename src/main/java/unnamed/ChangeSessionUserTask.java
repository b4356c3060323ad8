/*
 * Writes the session's user and sender into a ChatMode and stores it with
 * SystemSettingsDao.updateSystemSettings, submitting the outcome as a ChangeSessionUserResult.
 */
package unnamed;

final class ChangeSessionUserTask extends Task {

	String userId;
	String sender;
	String account = null;

	SystemSettingsDao sessionDao;

	public static final int TASK_ID = -131089;

	final ChangeSessionUserAction owner;

	public ChangeSessionUserTask(ChangeSessionUserAction owner,
			String userId, String sender,String account,SystemSettingsDao sessionDao) {
		// The base id passed here is 0, while getRetryCount reports TASK_ID.
		super(0);
		this.owner = owner;
		this.sender = sender;
		this.userId = userId;
		this.sessionDao = sessionDao;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void execute() {
		AppLog.logError("Service接收到命令开始更改消息为已读UpdateTask start() user_id="+ userId + "  mSender=" + sender);
		ChangeSessionUserResult ret = new ChangeSessionUserResult(owner);


		ChatMode s = new ChatMode();
		s.userId = userId;
		// The sender goes into currentNum; no other ChatMode field is set before the update.
		s.currentNum = sender;

		ret.success = sessionDao.updateSystemSettings(s);

		submit(ret, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		// The task is marked wakeable before the superclass resumes it.
		wakeable = true;
		super.onResume();
	}
}
