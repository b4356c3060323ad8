/*
 * Carries the app record read by AppInfoTask back to AppInfoAction under TYPE_CODE 131122, which
 * is the value handleEvent switches on.
 */
package unnamed;

public final class AppInfoResult extends TaskResult {
	final AppInfoTask owner;
	public MessageRecord appInfo;

	public AppInfoResult(AppInfoTask owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return TYPE_CODE;
	}

	public static final int TYPE_CODE = 131122;
}
