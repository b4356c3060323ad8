/*
 * Holds a roster list tied to the ContactRosterSyncTask that created it, and refreshContent nulls
 * the list before the base reset.
 */
package unnamed;

import java.util.ArrayList;

public final class ContactRosterSyncResult extends TaskResult {
  public static final int ROSTER_SYNC_RESULT_TYPE = 131142;
  public ArrayList rosters;
  final ContactRosterSyncTask task;

  public ContactRosterSyncResult(ContactRosterSyncTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return ROSTER_SYNC_RESULT_TYPE;
  }

  @Override
  public final void refreshContent() {
	  rosters=null;
	  super.refreshContent();
  }
}
