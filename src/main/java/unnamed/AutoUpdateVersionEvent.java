/*
 * Result carrying the command, account and version read by AutoUpdateVersionTask; its code 131120
 * is what AutoUpdateVersionAction.handleEvent switches on.
 */
package unnamed;

public final class AutoUpdateVersionEvent extends TaskResult {

	public static final int TYPE = 131120;
	String account;
	String version;
	int cmd;
	final AutoUpdateVersionAction action;

	public AutoUpdateVersionEvent(AutoUpdateVersionAction action) {
		this.action = action;
	}

	@Override
	public int getRetryCount() {
		return 131120;
	}

	@Override
	public void refreshContent() {
		version = null;
		account = null;
		super.refreshContent();
	}
}
