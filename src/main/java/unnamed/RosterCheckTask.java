/*
 * Asks the handler's EcpContactSync whether the account holds the ECP account and submits the
 * answer at WAKE_UP priority. The requestId and ecpAccount are copied into the result unchanged so
 * the handler can address the reply. The base is built with 0, while the task reports -131170.
 */
package unnamed;

final class RosterCheckTask extends Task {

	public static final int TYPE = -131170;
	final RosterCheckHandler handler;
	private String account;
	private String ecpAccount;
	private int requestId;

	public RosterCheckTask(RosterCheckHandler rosterCheckHandler,
			String account, String ecpAccount, int i) {
		super(0);
		this.handler = rosterCheckHandler;
		this.account = account;
		this.ecpAccount = ecpAccount;
		this.requestId = i;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	public final void execute() {
		RosterCheckResult rosterCheckResult = new RosterCheckResult();
		rosterCheckResult.success = this.handler.dataSource.containsEcpAccount(
				this.account, this.ecpAccount);
		rosterCheckResult.what = this.requestId;
		rosterCheckResult.ecpAccount = this.ecpAccount;
		Priority priority = Priority.WAKE_UP;
		submit(rosterCheckResult, priority);
	}

	public final void onResume() {
		this.wakeable = true;
		super.onResume();
	}

}
