/*
 * Holds the update flag computed by ContactListTask; it starts false, and refreshContent leaves it
 * unchanged.
 */
package unnamed;

final class ContactListResult extends TaskResult {
	public static final int TYPE = 131128;

	boolean data = false;

	final ContactListHandler2 owner;

	ContactListResult(ContactListHandler2 contactlisthandler2) {
		super();
		owner = contactlisthandler2;
	}

	public final int getRetryCount() {
		return TYPE;
	}

	public final void refreshContent() {
		super.refreshContent();
	}
}
