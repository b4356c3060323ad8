/*
 * Carries two lists produced by ContactQueryTask: senders collected from message history, and the
 * contacts of one batch. refreshContent nulls both before the base reset.
 */
package unnamed;

import java.util.ArrayList;

public final class ContactQueryResult extends TaskResult {
  public static final int CONTACT_RESULT_TYPE = 131157;
  public ArrayList contacts;
  public ArrayList batch;
  final ContactQueryTask task;

  public ContactQueryResult(ContactQueryTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return CONTACT_RESULT_TYPE;
  }
  
  @Override
  public final void refreshContent() {
	  contacts=null;
	  batch=null;
	  super.refreshContent();
  }
}
