/*
 * Reports the timestamp and page index of a ContactSearchIndexTask run. refreshContent leaves both
 * numeric fields as they are and only resets the base state.
 */
package unnamed;

public final class ContactSearchIndexResult extends TaskResult {
  public static final int CONTACT_SEARCH_RESULT_TYPE = 131111;
  public long timestamp;
  public int count;

  final ContactSearchIndexTask task;

  public ContactSearchIndexResult(ContactSearchIndexTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return CONTACT_SEARCH_RESULT_TYPE;
  }
  
  @Override
  public final void refreshContent() {
	  super.refreshContent();
  }
}
