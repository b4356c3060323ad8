/*
 * Carries the check's answer together with the echoed request id, ECP account and number.
 */
package unnamed;

final class RosterNumberResult extends TaskResult {
	public static final int TYPE = 131173;
	boolean success;
	int requestId;
	String ecpAccount;
	String ecpNumber;

	public final int getRetryCount() {
		return TYPE;
	}
}
