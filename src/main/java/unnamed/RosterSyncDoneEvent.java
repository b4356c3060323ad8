/*
 * Signals that a roster sync has finished; its type 131176 is the value
 * RosterSyncListener.handleEvent accepts.
 */
package unnamed;

public final class RosterSyncDoneEvent extends TaskResult {
  public static final int ROSTER_SYNC_DONE_TYPE = 131176;

  final ContactRosterSyncTask task;

  public RosterSyncDoneEvent(ContactRosterSyncTask task) {
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return ROSTER_SYNC_DONE_TYPE;
  }

}
