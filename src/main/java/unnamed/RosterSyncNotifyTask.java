/*
 * Completes the roster sync handoff by submitting a RosterSyncDoneEvent for the given
 * ContactRosterSyncTask, which RosterSyncListener then recognises by its type.
 */
package unnamed;

public final class RosterSyncNotifyTask extends Task {
  public static final int ROSTER_SYNC_NOTIFY_TYPE = -131176;

  final ContactRosterSyncTask task;

  public RosterSyncNotifyTask(ContactRosterSyncTask task) {
    super(ROSTER_SYNC_NOTIFY_TYPE);
    this.task = task;
  }

  @Override
  public final int getRetryCount() {
    return ROSTER_SYNC_NOTIFY_TYPE;
  }

  @Override
  public final void execute() {
    submit(new RosterSyncDoneEvent(task), Priority.WAKE_UP);
  }

}
