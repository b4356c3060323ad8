package unnamed;

final class LoginTask extends Task {

	public static final int TASK_ID = -131171;

	String account;

	int command;

	final LoginAction owner;

	String passwd;

	String businessCode;

	public LoginTask(LoginAction owner, String account, int cmd) {
		super(0);
		this.owner = owner;
		this.account = account;
		command = cmd;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void execute() {

		LoginResult ret = new LoginResult();
		ret.command = command;

		// 285 stores a new password, 257 the profile of the action's user, 171 a business code. Any
		// other command still submits a result, with success false.
		switch (command) {
		case 285:
			ret.success = owner.accountDao.updatePassword(account, passwd);
			break;
		case 257:
			ret.success = owner.user != null && owner.accountDao.updateUserInfo(account, owner.user);
			break;
		case 171:
			ret.success = owner.accountDao.updateBusinessCode(account, businessCode);
			break;
		default:
			break;
		}

		submit(ret, Priority.WAKE_UP);
	}

}
