package unnamed;

/**
 * Stand-in for the weibo account binding (the platform's OAuth sign-in), which is not rebuilt
 * here: the task answers at once that the account was not bound, the way a refused sign-in does.
 */
final class BindRequest extends Task {
	public static final int TYPE = -131167;

	final AccountBindHandler owner;

	BindRequest(AccountBindHandler owner) {
		super(0);
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void execute() {
		TypedItem result = new TypedItem(owner);
		result.enabled = false;
		result.label = "binding unavailable";
		submit(result, Priority.WAKE_UP);
	}
}
