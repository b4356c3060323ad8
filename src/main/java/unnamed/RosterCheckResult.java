/*
 * Carries the check's answer, the echoed request code and the ECP account queried.
 */
package unnamed;

final class RosterCheckResult extends TaskResult {
	public static final int TYPE = 131170;
	boolean success;
	int what;
	String ecpAccount;

	public final int getRetryCount() {
		return TYPE;
	}
}
