package unnamed;

final class RosterNumberTask extends Task {
	public static final int TYPE = -131173;
	final RosterNumberHandler owner17;

	private String account;
	private String ecpAccount;
	private int requestId;
	private String ecpNumber;
	public RosterNumberTask(RosterNumberHandler paramRosterNumberHandler,
			String paramString1, String paramString2, int paramInt,
			String paramString3) {
		super(0);
		this.owner17 = paramRosterNumberHandler;
		this.account = paramString1;
		this.ecpAccount = paramString2;
		this.requestId = paramInt;
		this.ecpNumber = paramString3;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	/**
	 * Same loadSignature check as RosterCheckTask; the account and number are echoed so the
	 * handler can match the outcome to its entry.
	 */
	public final void execute() {
		RosterNumberResult localRosterNumberResult = new RosterNumberResult();
		localRosterNumberResult.success = this.owner17.dataSource
				.containsEcpAccount(this.account, this.ecpAccount);
		localRosterNumberResult.requestId = this.requestId;
		localRosterNumberResult.ecpAccount = this.ecpAccount;
		localRosterNumberResult.ecpNumber = this.ecpNumber;
		Priority localPriority = Priority.WAKE_UP;
		submit(localRosterNumberResult, localPriority);
	}

	/**
	 * wakeable is set before super.onResume() so the superclass sees it on.
	 */
	public final void onResume() {
		this.wakeable = true;
		super.onResume();
	}
}
