package unnamed;

final class LoginTask extends Task {

	public static final int TASK_ID = -131171;

	String account;

	int command;

	final LoginAction owner;

	String passwd;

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

		// Only command 285 does any work. Every other command still submits a result, with success
		// false.
		switch (command) {
		case 285:
			ret.success = owner.accountDao.updatePassword(account, passwd);
			break;
		default:
			break;
		}

		submit(ret, Priority.WAKE_UP);
	}

}
