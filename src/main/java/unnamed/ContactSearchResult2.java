/*
 * Carries the lastTime value that ContactSearchTask2 reads from a GroupStore group, stored in the
 * count field.
 */
package unnamed;

public final class ContactSearchResult2 extends TaskResult {
	public static final int CONTACT_SEARCH_RESULT_TYPE = 131166;
	public long count;

	final ContactSearchTask2 task;

	public ContactSearchResult2(ContactSearchTask2 task) {
		this.task = task;
	}

	@Override
	public final int getRetryCount() {
		return CONTACT_SEARCH_RESULT_TYPE;
	}
}
