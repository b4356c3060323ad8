package unnamed;

final class RosterNumberTask extends Task {
	public static final int TYPE = -131173;
	final RosterNumberHandler owner17;

	private String account;
	private String ecpAccount;
	private int requestId;
	private String ecpNumber;
	public RosterNumberTask(RosterNumberHandler handler,
			String acct, String ecpAcct, int reqId,
			String ecpNum) {
		super(0);
		this.owner17 = handler;
		this.account = acct;
		this.ecpAccount = ecpAcct;
		this.requestId = reqId;
		this.ecpNumber = ecpNum;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	/**
	 * Same loadSignature check as RosterCheckTask; the account and number are echoed so the
	 * handler can match the outcome to its entry.
	 */
	public final void execute() {
		RosterNumberResult result = new RosterNumberResult();
		result.success = this.owner17.dataSource
				.containsEcpAccount(this.account, this.ecpAccount);
		result.requestId = this.requestId;
		result.ecpAccount = this.ecpAccount;
		result.ecpNumber = this.ecpNumber;
		Priority priority = Priority.WAKE_UP;
		submit(result, priority);
	}

	/**
	 * wakeable is set before super.onResume() so the superclass sees it on.
	 */
	public final void onResume() {
		this.wakeable = true;
		super.onResume();
	}
}
