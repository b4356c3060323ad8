/*
 * Checks through the handler's EcpContactSync whether the account holds the ECP account and
 * submits the answer at WAKE_UP priority.
 */
package unnamed;

final class RosterNumberTask extends Task {
	public static final int TYPE = -131173;
	final RosterNumberHandler handler;

	private String account;
	private String ecpAccount;
	private int requestId;
	private String ecpNumber;
	public RosterNumberTask(RosterNumberHandler handler,
			String account, String ecpAccount, int requestId,
			String ecpNumber) {
		super(0);
		this.handler = handler;
		this.account = account;
		this.ecpAccount = ecpAccount;
		this.requestId = requestId;
		this.ecpNumber = ecpNumber;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	public final void execute() {
		RosterNumberResult result = new RosterNumberResult();
		result.success = this.handler.dataSource
				.containsEcpAccount(this.account, this.ecpAccount);
		// requestId travels in the result, but the handler's message does not use it.
		result.requestId = this.requestId;
		result.ecpAccount = this.ecpAccount;
		// ecpNumber plays no part in the check; it is only echoed so the reply can carry it.
		result.ecpNumber = this.ecpNumber;
		Priority priority = Priority.WAKE_UP;
		submit(result, priority);
	}

	public final void onResume() {
		this.wakeable = true;
		super.onResume();
	}
}
